/* Stand-in for the JPush SDK (cn.jpush, a push service not served by any registry here): only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push set-up. No push server is reached: init only notes, in the log, that push is ready.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName() + " (no push server)");
        }
    }
}
