package com.valnofen.wodegame.utils;

import android.util.Log;

import com.valnofen.wodegame.AppConfig;

/**
 * 日志输出工具类
 */

public class LogUtils {

    /**
     * All three log only while AppConfig.isDebug is set, and a null msg is logged as an empty
     * string.
     */
    public static void e(String TAG, String msg) {
        if (AppConfig.isDebug) {
            Log.e(TAG, (msg == null) ? "" : msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (AppConfig.isDebug) {
            Log.d(TAG, (msg == null) ? "" : msg);
        }
    }


    public static void i(String TAG, String msg) {
        if (AppConfig.isDebug) {
            Log.i(TAG, (msg == null) ? "" : msg);
        }
    }


}
