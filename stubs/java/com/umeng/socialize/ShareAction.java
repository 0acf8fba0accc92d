/* Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, a service not served by any registry here): only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to one platform. No platform app is reached: the share is logged, and the
 * listener hears onStart and then, on the main thread, onResult; a share without a page url
 * ends in onError.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final boolean hasPage = web != null && web.toUrl() != null && !web.toUrl().isEmpty();
        if (hasPage) {
            Log.i(TAG, "share to " + target + ": " + web.getTitle() + " / " + web.getDescription() + " / "
                    + web.toUrl() + (web.getThumbImage() != null ? " / " + web.getThumbImage().toUrl() : ""));
        }
        if (listener == null) {
            return;
        }
        final UMShareListener callback = listener;
        callback.onStart(target);
        UMShareAPI.get(activity).post(new Runnable() {
            @Override
            public void run() {
                if (hasPage) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new IllegalArgumentException("nothing to share"));
                }
            }
        });
    }
}
