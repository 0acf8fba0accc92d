/*
 * Shows a bottom sheet of five share platforms and, on a tap, builds a Umeng web share from a
 * ShareInfo and sends it. showShareDialog puts the info and listener into a new ShareDialog, whose
 * buttons dismiss it and call share with the host activity. handleActivityResult and release pass
 * results and teardown to the UMShareAPI instance for an activity. The track methods only write
 * debug log lines.
 */
package com.valnofen.libumeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The app's share and tracking helper over the Umeng SDK.
 */
public class ShareHelper {
    /**
     * Tag for the track methods' log lines.
     */
    private static final String TAG = "ShareHelper";

    /**
     * Opens a sheet of platforms; picking one shares the info there and reports to the listener.
     */
    public static void showShareDialog(FragmentManager fragmentManager, ShareInfo shareInfo, UMShareListener listener) {
        // Info and listener go into plain fields, not fragment arguments, so an instance the
        // fragment manager re-creates has them null, and a tap on it then only dismisses.
        ShareDialog dialog = new ShareDialog();
        dialog.shareInfo = shareInfo;
        dialog.listener = listener;
        dialog.show(fragmentManager, "share_dialog");
    }

    /**
     * A thumbnail is attached only when imageUrl is neither null nor empty; otherwise the web card
     * goes out with link, title and description alone.
     */
    static void share(Activity activity, SHARE_MEDIA platform, ShareInfo shareInfo, UMShareListener listener) {
        UMWeb web = new UMWeb(shareInfo.getTargetUrl());
        web.setTitle(shareInfo.getTitle());
        web.setDescription(shareInfo.getContent());
        if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
            web.setThumb(new UMImage(activity, shareInfo.getImageUrl()));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    /**
     * Hands a platform app's answer to the SDK.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Pass the hosting activity's onActivityResult arguments through unchanged.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when a screen that shared goes away: answers still pending are dropped.
     */
    public static void release(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public static void trackResume(Activity activity) {
        Log.d(TAG, "page resume: " + activity.getClass().getSimpleName());
    }

    public static void trackPause(Activity activity) {
        Log.d(TAG, "page pause: " + activity.getClass().getSimpleName());
    }

    public static void trackProfileSignOff() {
        Log.d(TAG, "profile sign off");
    }

    /**
     * The platform sheet: one entry per platform and a cancel entry.
     */
    public static class ShareDialog extends DialogFragment {
        /**
         * Parallel arrays: entry i of each makes one button, so both must keep the same length and
         * order, or a platform gets the wrong label or NAMES[i] throws.
         */
        private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
        ShareInfo shareInfo;
        UMShareListener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout row = new LinearLayout(getActivity());
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < PLATFORMS.length; i++) {
                // A final copy per pass, since the anonymous listener cannot capture the changing
                // i.
                final SHARE_MEDIA platform = PLATFORMS[i];
                TextView item = createItem(NAMES[i]);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host is read before dismiss(); nothing is shared if it or shareInfo
                        // is null.
                        Activity activity = getActivity();
                        dismiss();
                        if (shareInfo != null && activity != null) {
                            share(activity, platform, shareInfo, listener);
                        }
                    }
                });
                // Width 0 with weight 1 splits the row evenly among the five buttons.
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            TextView cancel = createItem("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            // When the window exists, the sheet is pinned to the bottom at full width, with its
            // height fitting the content.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView createItem(String text) {
            TextView item = new TextView(getActivity());
            item.setText(text);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            // 16 dp in pixels, truncated: density 2.75 gives 44, density 1.5 gives 24.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            item.setPadding(0, padding, 0, padding);
            return item;
        }
    }
}
