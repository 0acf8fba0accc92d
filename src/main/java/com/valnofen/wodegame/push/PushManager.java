/*
 * Starts JPush for the given context, applying the app's DEBUG_MODE flag to JPush logging before
 * calling init.
 */
package com.valnofen.wodegame.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.valnofen.wodegame.common.AppConstants;

public class PushManager {

    public static void initPush(Context context) {
        JPushInterface.setDebugMode(AppConstants.DEBUG_MODE);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);     // 初始化 JPush
    }
}
