/*
 * Logs in as user "3" and opens the rank tab. It checks the first three hot-list rows, names and
 * ranks 1 to 3. It selects the third tab, checks that the offline list holds exactly three names,
 * then clicks its second row. That click must start GameHomeActivity with key_game_id "2". rank
 * and shown look the lists up afresh on each poll, since the fragments and their views appear only
 * after tab changes.
 */
package com.valnofen.wodegame.ui.fragment.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.fragment.main.RankFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class RankListFragmentTest extends AppTestBase {

    @Test
    public void rankTabsListGamesByTypeAndOpenTheGame() {
        login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_rank).performClick();
        // shown is called again inside the condition because the list or its view may not exist
        // yet; a null result keeps the condition false instead of throwing.
        waitFor(() -> shown(main, HotRankListFragment.class) != null && texts(shown(main, HotRankListFragment.class), R.id.tv_name).size() >= 3);
        RecyclerView hot = shown(main, HotRankListFragment.class);
        assertEquals(Arrays.asList("暗影剑客", "星海远征", "像素农场"), texts(hot, R.id.tv_name).subList(0, 3));
        assertEquals(Arrays.asList("1", "2", "3"), texts(hot, R.id.tv_rank).subList(0, 3));

        // the offline ("dj") tab loads when it is chosen, and holds the offline games only
        ((TabLayout) rank(main).getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitFor(() -> shown(main, DjRankListFragment.class) != null && texts(shown(main, DjRankListFragment.class), R.id.tv_name).size() == 3);
        RecyclerView dj = shown(main, DjRankListFragment.class);
        assertEquals(Arrays.asList("暗影剑客", "像素农场", "迷雾侦探"), texts(dj, R.id.tv_name));

        dj.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Returns the intent the row click started; if the click started nothing this is null and
        // the next line throws.
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("key_game_id"));
    }

    /**
     * First RankFragment among the activity's fragments, or null while none is attached.
     */
    private static Fragment rank(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RankFragment) {
                return tab;
            }
        }
        return null;
    }

    /**
     * An empty list is used when RankFragment is absent. Fragments whose view is not yet created
     * are skipped, so null comes back until a list of this type has been inflated.
     */
    private static RecyclerView shown(MainActivity main, Class<? extends RankListFragment> type) {
        Fragment rank = rank(main);
        for (Fragment list : rank == null ? new java.util.ArrayList<Fragment>() : rank.getChildFragmentManager().getFragments()) {
            if (type.isInstance(list) && list.getView() != null) {
                return ((RankListFragment) list).getRecyclerView();
            }
        }
        return null;
    }
}
