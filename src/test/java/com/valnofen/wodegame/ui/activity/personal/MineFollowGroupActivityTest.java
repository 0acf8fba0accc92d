/*
 * Drives the followed-groups screen as user 3. It waits for the two followed groups to load and
 * taps the first row's follow button, checking both the button label and the server's
 * group_follows table. It then taps the second row and checks that the group home screen is
 * started with that group's id.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MineFollowGroupActivityTest extends AppTestBase {

    @Test
    public void listsFollowedGroupsUnfollowsAndOpensOne() {
        login("3");
        MineFollowGroupActivity mine = Robolectric.buildActivity(MineFollowGroupActivity.class).setup().visible().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The wait is needed because the rows appear only after the list data has loaded, not as
        // soon as setup() returns.
        waitFor(() -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("像素艺术角", "独立游戏杂谈"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("已关注", "已关注"), texts(list, R.id.btn_follow));

        // findViewHolderForAdapterPosition only finds rows that are laid out, which is why the
        // activity was made visible.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(list, R.id.btn_follow).get(0).equals("+关注"));
        // Exactly one follow row for user 3 is left on the server after unfollowing the first
        // group, so the tap changed stored data and not only the label.
        assertEquals(1, server.table("group_follows").stream().filter(f -> f.get("uid").getAsString().equals("3")).count());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent group = shadowOf(mine).getNextStartedActivity();
        assertEquals(GroupHomeActivity.class.getName(), group.getComponent().getClassName());
        // The group id travels in the key_group_id extra as a string.
        assertEquals("2", group.getStringExtra("key_group_id"));
    }
}
