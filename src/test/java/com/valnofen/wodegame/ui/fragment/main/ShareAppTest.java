/*
 * Drives MainActivity in Robolectric. It opens the personal-center tab and taps the share entry.
 * In the dialog tagged "share_dialog" it picks the "微信" entry. It then expects the "分享成功啦" toast
 * and a ShareAction log line that holds the test server's /share/app link.
 */
package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ShareAppTest extends AppTestBase {

    @Test
    public void shareEntryLoadsTheAppLinkAndSharesItToThePickedPlatform() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_personal_center).performClick();
        // Runs the main looper's queued work so the tab switch has finished before the share entry
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_app_share).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);

        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share_dialog");
        // The fragment is attached before its Dialog exists and shows, so the window is read only
        // after this second wait.
        waitFor(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        find(sheet.getDialog().getWindow().getDecorView(), "微信").performClick();
        waitFor(() -> "分享成功啦".equals(latestToast()));
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(server.origin() + "/share/app"));
    }

    /**
     * Depth-first in child index order; returns the first TextView whose whole text equals text,
     * or null, on which the caller's performClick would throw.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
