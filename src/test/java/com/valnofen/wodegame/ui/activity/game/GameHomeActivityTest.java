/*
 * Exercises the game home screen against the test server. The header shows the name and tag chips,
 * the two tabs show their counts, the detail tab loads size and screenshots, and the ratings tab
 * hides the fab while scrolling. The same test then follows the game, and it checks the tag and
 * logo screens by reading the next started intent. Last, it shares through the dialog until the
 * success toast appears. A second test removes game 2's tags field to check that the header still
 * loads with an empty tag row.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.github.clans.fab.FloatingActionButton;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.fragment.game2.GameDetailFragment;
import com.valnofen.wodegame.ui.fragment.game2.GameHomeCommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GameHomeActivityTest extends AppTestBase {

    @Test
    public void gameHomeShowsInfoTagsTabsFollowsAndShares() {
        login("3");
        Intent intent = new Intent().putExtra("key_game_id", "1");
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        View tagLayout = home.findViewById(R.id.tagLayout);
        // Two tab count labels appearing marks the game request as finished, and every later
        // assertion relies on that.
        waitFor(() -> texts(home.findViewById(R.id.tabLayout), R.id.tv_count).size() == 2);
        assertEquals("星海远征", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("策略", "科幻", "多人"), texts(tagLayout, View.NO_ID));
        assertEquals(Arrays.asList("2", "1"), texts(home.findViewById(R.id.tabLayout), R.id.tv_count));
        // the details tab: size and the two screenshots
        waitFor(() -> texts(home.findViewById(R.id.viewpager), R.id.tv_size).contains("大小：85.3M"));
        // The detail fragment's first list child holds the screenshot row. Its inner recycler has
        // one item per screenshot, so game 1's two screenshots give a count of 2.
        GameDetailFragment detail = tab(home, GameDetailFragment.class);
        assertEquals(2, ((RecyclerView) detail.getRecyclerView().getChildAt(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // on the ratings tab the fab hides while the list scrolls down and shows when it scrolls back
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        FloatingActionButton fab = home.findViewById(R.id.fab);
        RecyclerView ratings = tab(home, GameHomeCommentFragment.class).getRecyclerView();
        waitFor(() -> ratings.getAdapter().getItemCount() >= 1 + 2); // the score header and two ratings
        // Scrolling 100px down must hide the fab, and scrolling the same 100px back must show it
        // again.
        ratings.scrollBy(0, 100);
        assertTrue(fab.isHidden());
        ratings.scrollBy(0, -100);
        assertFalse(fab.isHidden());

        home.findViewById(R.id.btn_follow).performClick();
        // The label changes once the follow request returns, and the table must then hold exactly
        // one row for user 3 and game 1, not two.
        waitFor(() -> "已关注".equals(((TextView) home.findViewById(R.id.btn_follow)).getText().toString()));
        assertEquals(1, server.table("game_follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("game_id").getAsString().equals("1")).count());

        ((ViewGroup) tagLayout).getChildAt(1).performClick();
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(TagGameListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("科幻", tag.getStringExtra("key_tag_name"));
        home.findViewById(R.id.iv_logo).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one click a main-loop pass
        home.findViewById(R.id.iv_share).performClick();
        // The share dialog is added asynchronously, so it is polled for by its fragment tag before
        // use.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        DialogFragment share = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("share_dialog");
        // The first child of the dialog's content root holds the platforms. The first child of its
        // first child is the first platform button.
        ViewGroup platforms = (ViewGroup) ((ViewGroup) share.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) platforms.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> "分享成功啦".equals(latestToast()));
    }

    @Test
    public void gameWithoutTagListShowsItsInfo() {
        // The key is removed from game 2's record, so the payload has no tags field at all rather
        // than an empty list.
        server.edit("games", "2", game -> game.remove("tags"));
        Intent intent = new Intent().putExtra("key_game_id", "2");
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        waitFor(() -> texts(home.findViewById(R.id.tabLayout), R.id.tv_count).size() == 2);
        assertEquals("像素农场", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(home.findViewById(R.id.tagLayout), View.NO_ID).isEmpty());
    }

    /**
     * Returns the first fragment of the given type held by the home's fragment manager.
     * Optional.get throws if that tab's fragment was never created.
     */
    private static <T> T tab(GameHomeActivity home, Class<T> type) {
        return type.cast(home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }
}
