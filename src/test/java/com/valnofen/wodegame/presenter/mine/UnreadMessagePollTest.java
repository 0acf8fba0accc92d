/*
 * Checks that the red dot on the main tabs follows the unread-message poll. The check runs first
 * for user 3, who has messages, and then for user 5, who has none. The activity stays the same
 * object throughout, so the same tab fragments are reread after the second poll. The dot helper
 * looks up a tab's fragment by class and reads the visibility of its red-point view.
 */
package com.valnofen.wodegame.presenter.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.fragment.main.MainTabGroupFragment;
import com.valnofen.wodegame.ui.fragment.main.MainTabHomeFragment;
import com.valnofen.wodegame.ui.fragment.main.RankFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MainActivity polls message/msgunread through MinePresenter; the tabs show the red dot. */
public class UnreadMessagePollTest extends AppTestBase {

    @Test
    public void unreadMessagesShowTheRedDotOnTheTabsAndNoneHidesIt() {
        login("3");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = screen.get();
        // The poll answers asynchronously, so the home tab, which is shown first, is waited on
        // before the other tabs are checked synchronously.
        waitFor(() -> dot(main, MainTabHomeFragment.class) == View.VISIBLE);
        main.findViewById(R.id.rb_group).performClick();
        assertEquals(View.VISIBLE, dot(main, MainTabGroupFragment.class));
        main.findViewById(R.id.rb_rank).performClick();
        assertEquals(View.VISIBLE, dot(main, RankFragment.class));

        // user 5 has no messages: the next poll hides the dot
        login("5");
        // The test relies on this pause and resume to trigger the next poll, because changing the
        // login alone does not refresh the already visible dot.
        screen.pause().resume();
        waitFor(() -> dot(main, RankFragment.class) == View.INVISIBLE);
        assertEquals(View.INVISIBLE, dot(main, MainTabHomeFragment.class));
    }

    /**
     * Returns the visibility of the red point in the first attached fragment of the given class.
     * If that tab was never created, it throws an AssertionError naming the class instead of
     * returning a default.
     */
    private static int dot(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.iv_red_point).getVisibility();
            }
        }
        throw new AssertionError(tab);
    }
}
