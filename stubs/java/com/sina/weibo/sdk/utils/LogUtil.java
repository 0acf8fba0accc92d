/* Stand-in for the Sina Weibo SDK's LogUtil (com.sina.weibo.sdk, not served by any registry here): only the members this app calls. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
