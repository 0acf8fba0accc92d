/*
 * Checks that Robolectric creates LSApplication from the manifest and that the guide flag set
 * through it lands where UserPreferences reads it: turning the guide off makes a new
 * UserPreferences report isFirstLaunch false.
 */
package com.valnofen.wodegame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valnofen.wodegame.common.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LSApplicationTest {

    @Test
    public void applicationFromManifestKeepsTheGuideFlagInItsStorage() {
        assertSame(RuntimeEnvironment.getApplication(), LSApplication.getInstance());
        // True at the start because each Robolectric test begins with a new application and empty
        // preferences.
        assertTrue(LSApplication.getInstance().isGuideNeeded());

        LSApplication.getInstance().setGuideNeeded(false);

        // A fresh UserPreferences shows the value was stored and not only held in memory by
        // LSApplication.
        assertFalse(new UserPreferences(LSApplication.getContext()).isFirstLaunch());
    }
}
