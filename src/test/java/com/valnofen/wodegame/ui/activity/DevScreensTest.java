/*
 * Checks the two developer screens. TimeUsingActivity lists daily usage stats per app before its
 * own text, and its button opens the usage-access settings. ViewDemo is declared and opens without
 * finishing itself. The getActivityInfo calls fail with an exception when an activity is not
 * registered, so they check registration.
 */
package com.valnofen.wodegame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

public class DevScreensTest extends AppTestBase {

    @Test
    public void timeUsingListsTheAppsUsageBeforeItsTextAndOpensUsageAccessSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().getActivityInfo(new ComponentName(app, TimeUsingActivity.class), 0);
        long now = System.currentTimeMillis();
        // One daily entry is added for this app with 2500 ms in the foreground.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(now - 600000).setLastTimeStamp(now).setLastTimeUsed(now).setTotalTimeInForeground(2500).build());
        TimeUsingActivity usage = Robolectric.buildActivity(TimeUsingActivity.class).setup().get();
        String text = texts(usage.findViewById(android.R.id.content), R.id.text).get(0);
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // The line must start with the app label and a tab, show 2500 ms as "2s", and have more
        // text after "\t2s\n". That four-character marker plus at least one more character is the
        // screen's own text after the list.
        assertTrue(text, text.startsWith(label + "\t") && text.contains("\t2s\n") && text.length() > text.indexOf("\t2s\n") + 4);
        usage.findViewById(R.id.button).performClick();
        // The button opens the system usage-access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(usage).getNextStartedActivity().getAction());
    }

    @Test
    public void viewDemoIsRegisteredAndOpens() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ViewDemo.class), 0);
        ViewDemo demo = Robolectric.buildActivity(ViewDemo.class).setup().get();
        // Setup with no extras must leave the demo open.
        assertFalse(demo.isFinishing());
    }
}
