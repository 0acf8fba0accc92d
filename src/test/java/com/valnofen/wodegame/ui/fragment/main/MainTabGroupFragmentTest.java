/*
 * Checks the group tab of the main screen for user 3. The test opens the tab and waits for three
 * hot groups, then follows and unfollows group 1 from its row. Rows open either a game's home or a
 * group's page, depending on the group. Follow state is checked both through the button text and
 * through the server's group_follows table.
 */
package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MainTabGroupFragmentTest extends AppTestBase {

    @Test
    public void groupTabListsHotAndOfficialGroupsFollowsAndOpensGroupOrGame() {
        login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The group tab's views exist only after this click, so the lists are looked up after the
        // wait.
        main.findViewById(R.id.rb_group).performClick();
        waitFor(() -> main.findViewById(R.id.rv_hot_group) != null
                && texts(main.findViewById(R.id.rv_hot_group), R.id.tv_name).size() == 3);
        RecyclerView hot = main.findViewById(R.id.rv_hot_group);
        // The official list is found under the id rv_offcial_group, spelled that way.
        RecyclerView official = main.findViewById(R.id.rv_offcial_group);
        assertEquals(Arrays.asList("星海远征玩家营地", "独立游戏杂谈", "像素艺术角"), texts(hot, R.id.tv_name));
        assertEquals(1 + 3, official.getAdapter().getItemCount()); // the hot list header, then the official groups

        // group 1 is not followed by user 3: follow it from the hot list, then unfollow
        View first = hot.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.btn_follow).performClick();
        // The button text only changes after the follow request returns, hence the wait.
        waitFor(() -> texts(hot, R.id.btn_follow).get(0).equals("已关注"));
        // Exactly one row is expected, so a follow repeated by the client would fail here.
        assertEquals(1, server.table("group_follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("group_id").getAsString().equals("1")).count());
        // The view holder is fetched again because the row may have been rebound after the first
        // follow.
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(hot, R.id.btn_follow).get(0).equals("+关注"));

        // group 1 belongs to game 1: its row opens the game's posts tab; group 2 opens the group
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("key_game_id"));
        // Tab index 2 is passed so the game's home opens on its posts tab.
        assertEquals(2, game.getIntExtra("KEY_POSITION", 0));
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupHomeActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra("key_group_id"));
    }
}
