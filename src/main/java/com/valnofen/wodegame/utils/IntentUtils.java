/*
 * Lets a screen hear about newly installed apps, for example a game package it downloaded.
 */
package com.valnofen.wodegame.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播注册工具类
 */

public class IntentUtils {

    /**
     * 注册应用安装广播（PACKAGE_ADDED）；调用方负责在销毁时注销
     */
    public static void registerAddApkReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: data Uri, and a filter without this scheme
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
}
