/* Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, a service not served by any registry here): only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with a platform account. No platform app or server is reached: a run or a test gives
 * each platform's account with setPlatformInfo, and getPlatformInfo answers with it, or with an
 * error when none was given. Answers come on the main thread, after onStart.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        // The context is ignored here; Umeng's UMShareAPI.get uses it to set its SDK up.
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Stand-in only: the profile (keys such as uid, openid, name, gender, iconurl) that signing in
     * with the platform answers; null takes it away.
     */
    public static void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> info) {
        synchronized (accounts) {
            if (info == null) {
                accounts.remove(platform);
            } else {
                accounts.put(platform, new HashMap<>(info));
            }
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The activity is not used here; the Umeng SDK uses it to open the platform's app or page
        // for the sign-in.
        final Map<String, String> info;
        synchronized (accounts) {
            info = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, info);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException("no " + platform + " account is signed in"));
                }
            }
        });
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A platform app would answer here; nothing is pending in the stand-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops the answers not yet given, so no listener is called after its screen is gone.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
