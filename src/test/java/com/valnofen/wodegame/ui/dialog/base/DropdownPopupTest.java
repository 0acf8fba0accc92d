/*
 * Checks that showCentered places the popup's window in the middle of the anchor view, measured in
 * window coordinates. A 200x200 anchor view, pushed down by a top margin, holds a popup whose
 * content is 100x40. The expected position is the anchor's location plus half the spare room on
 * each axis.
 */
package com.valnofen.wodegame.ui.dialog.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valnofen.wodegame.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DropdownPopupTest extends AppTestBase {

    @Test
    public void showCenteredPlacesThePopupInTheMiddleOfItsParent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(screen);
        View parent = new View(screen);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
        // The margin makes the anchor's vertical location non-zero, so a popup placed at the
        // parent's origin instead of its centre would fail.
        params.topMargin = 100;
        root.addView(parent, params);
        screen.setContentView(root);
        // Idling runs the layout pass, so getLocationInWindow returns the real position.
        shadowOf(Looper.getMainLooper()).idle();
        View content = new View(screen);
        content.layout(0, 0, 100, 40);

        new DropdownPopup(content, 100, 40).showCentered(parent);
        int[] at = new int[2];
        parent.getLocationInWindow(at);
        // The popup's x and y are read from the layout params of its window's root view.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) content.getRootView().getLayoutParams();
        // Horizontally, (200 − 100) / 2 = 50 past the anchor's left edge; vertically, (200 − 40) /
        // 2 = 80 below its top.
        assertEquals(at[0] + (200 - 100) / 2, window.x);
        assertEquals(at[1] + (200 - 40) / 2, window.y);
    }
}
