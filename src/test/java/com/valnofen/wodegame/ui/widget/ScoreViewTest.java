/*
 * Sets a ScoreView as the content of a bare Activity and lets the main looper finish layout. It
 * then clears the invalidated flag and checks that setScore("8.6") invalidates the view, so the
 * new score is drawn.
 */
package com.valnofen.wodegame.ui.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valnofen.wodegame.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScoreViewTest extends AppTestBase {

    @Test
    public void aNewScoreOnAShownViewIsRedrawn() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ScoreView score = new ScoreView(screen);
        screen.setContentView(score);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(score).clearWasInvalidated();
        score.setScore("8.6");
        assertTrue(shadowOf(score).wasInvalidated());
    }
}
