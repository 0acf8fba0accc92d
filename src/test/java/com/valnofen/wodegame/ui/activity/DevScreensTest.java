package com.valnofen.wodegame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.provider.Settings;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DevScreensTest extends AppTestBase {

    @Test
    public void timeUsingShowsItsTextAndOpensUsageAccessSettings() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), TimeUsingActivity.class), 0);
        TimeUsingActivity usage = Robolectric.buildActivity(TimeUsingActivity.class).setup().get();
        assertFalse(texts(usage.findViewById(android.R.id.content), R.id.text).get(0).isEmpty());
        usage.findViewById(R.id.button).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(usage).getNextStartedActivity().getAction());
    }

    @Test
    public void viewDemoIsRegisteredAndOpens() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ViewDemo.class), 0);
        ViewDemo demo = Robolectric.buildActivity(ViewDemo.class).setup().get();
        assertFalse(demo.isFinishing());
    }
}
