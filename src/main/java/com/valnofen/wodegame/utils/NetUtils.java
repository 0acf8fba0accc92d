/*
 * Tells whether the active network is a connected WiFi network, e.g. before a large download.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */

public class NetUtils {

    /**
     * 当前连接的网络是否为 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not WiFi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Mobile data, Ethernet and any other network type give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
