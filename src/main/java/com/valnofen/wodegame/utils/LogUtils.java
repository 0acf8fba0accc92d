/*
 * Forwards to android.util.Log at error, debug and info levels only while AppConfig.isDebug is
 * true, and replaces a null message with an empty string before logging.
 */
package com.valnofen.wodegame.utils;

import android.util.Log;

import com.valnofen.wodegame.AppConfig;

/**
 * 日志输出工具类
 */

public class LogUtils {

    public static void e(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.e(tag, (msg == null) ? "" : msg);
        }
    }

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.d(tag, (msg == null) ? "" : msg);
        }
    }


    public static void i(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.i(tag, (msg == null) ? "" : msg);
        }
    }


}
