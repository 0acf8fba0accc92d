/*
 * Covers MainActivity's tab switching and exit, and the splash's two routes to it. Tapping a
 * different tab swaps the single visible fragment. Tapping the tab already shown posts a TopEvent
 * over EventBus, which the TopEvents subscriber records as 0, 1, 2 or 3. Two back presses in a row
 * finish every open activity. The splash forwards a push bundle to MainActivity, and it also goes
 * on after the storage rationale is cancelled or denied.
 */
package com.valnofen.wodegame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.fragment.main.MainTabGroupFragment;
import com.valnofen.wodegame.ui.fragment.main.MainTabHomeFragment;
import com.valnofen.wodegame.ui.fragment.main.MainTabPersonalCenterFragment;
import com.valnofen.wodegame.ui.fragment.main.RankFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs and exit, and the splash's push bundle and permission paths. */
public class MainActivityTest extends AppTestBase {

    /**
     * Records each TopEvent as a tab index: 0 home, 1 dynamic, 2 rank, otherwise 3.
     */
    public static class TopEvents {
        final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void onTop(TopEvent event) {
            tabs.add(event.isHome() ? 0 : event.isDynamic() ? 1 : event.isRank() ? 2 : 3);
        }
    }

    /**
     * Returns the class of the one visible fragment, or null if none is visible. The assertion
     * fails as soon as a second visible fragment is found.
     */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsShowTheirFragmentsAndASecondTapPostsTopEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TopEvents events = new TopEvents();
        EventBusHelper.register(events);
        assertEquals(MainTabHomeFragment.class, shownTab(main));

        // The buttons and tabs arrays are matched by index, and the last click returns to home,
        // which the next loop relies on.
        int[] buttons = {R.id.rb_group, R.id.rb_rank, R.id.rb_personal_center, R.id.rb_home};
        Class<?>[] tabs = {MainTabGroupFragment.class, RankFragment.class, MainTabPersonalCenterFragment.class,
                MainTabHomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shownTab(main));
            if (i == 0) {
                // the group tab loads its groups once it is shown
                waitFor(() -> !texts(main.findViewById(R.id.fragment_layout), R.id.tv_name).isEmpty());
            }
        }
        // Switching to a different tab must never post a TopEvent.
        assertTrue(events.tabs.isEmpty());

        // Home is already shown, so this posts 0. Then the first group tap switches and the second
        // posts 1, and the first rank tap switches and the second posts 2, which gives [0, 1, 2].
        for (int tab : new int[]{R.id.rb_home, R.id.rb_group, R.id.rb_group, R.id.rb_rank, R.id.rb_rank}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        }
        assertEquals(List.of(0, 1, 2), events.tabs);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The same key event is reused for both presses, so only the time between them differs.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed and only warns with a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", latestToast());
        assertFalse(main.isFinishing());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
        // The second press also finishes SearchActivity, which shows that the exit closes every
        // activity and not only the main one.
        assertTrue(search.isFinishing());
    }

    @Test
    public void splashForwardsThePushBundleToTheMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LSApplication.getInstance().setGuideNeeded(false);
        Bundle push = new Bundle();
        // The splash reads the JPush extra from a bundle stored under "key_push_extra_bundle" in
        // its launch intent.
        push.putString("cn.jpush.android.EXTRA", "{\"type\":\"post\",\"postId\":\"1\"}");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("key_push_extra_bundle", push);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds are idled to pass the splash delay before it starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
    }

    /** The storage rationale: cancelling it, or denying the system request it leads to, both go on. */
    @Test
    public void splashGoesOnWhenStorageIsRefusedFromTheRationale() {
        LSApplication.getInstance().setGuideNeeded(false);
        // With the rationale flag set, the splash shows its own dialog before making any system
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The negative button cancels straight away. The positive button leads to the system
        // request, which is then denied.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rationale.isShowing());
            rationale.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog hands clicks on through its handler
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
                // The value -1 is PackageManager.PERMISSION_DENIED.
                splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
            }
            // Either way, the splash must still reach the main screen after its delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
