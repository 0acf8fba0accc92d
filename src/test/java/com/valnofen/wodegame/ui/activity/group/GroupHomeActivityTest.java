/*
 * Exercises GroupHomeActivity for the user logged in as 3: group info, moderator avatars, the
 * essence filter, unfollowing, the publish button, and paging with a failed page that is retried.
 * Data comes from the fake server, and every change is checked both on screen and in the server
 * tables. The paging case borrows failTheNextPage and retryFromTheFooter from
 * PostDetailActivityTest, so it shares their idea of a footer.
 */
package com.valnofen.wodegame.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivityTest;
import com.valnofen.wodegame.ui.activity.game.PostPublishActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class GroupHomeActivityTest extends AppTestBase {

    @Test
    public void groupHomeShowsInfoModeratorsFilteredPostsAndFollows() {
        login("3");
        Intent intent = new Intent().putExtra("key_group_id", "2");
        GroupHomeActivity home = Robolectric.buildActivity(GroupHomeActivity.class, intent).setup().visible().get();
        View list = home.findViewById(R.id.recyclerView);
        // The post list and the publish button are waited on together, because they become ready
        // separately.
        waitFor(() -> texts(list, R.id.tv_title).size() == 1 && home.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        assertEquals("独立游戏杂谈", texts(home.findViewById(R.id.appBarLayout), R.id.tv_name).get(0));
        assertTrue(texts(list, R.id.tv_title).get(0).endsWith("这些独立游戏值得一玩"));
        assertEquals("已关注", texts(home.findViewById(R.id.appBarLayout), R.id.btn_follow).get(0));

        // moderator 6's avatar opens his page
        ViewGroup moderators = home.findViewById(R.id.ll_group_moderator);
        // Moderator avatars are added as child views after load, so the test waits for the one it
        // needs.
        waitFor(() -> moderators.getChildCount() == 1);
        moderators.getChildAt(0).performClick();
        Intent others = shadowOf(home).getNextStartedActivity();
        assertEquals(OthersHomeActivity.class.getName(), others.getComponent().getClassName());
        assertEquals("6", others.getStringExtra("key_uid"));

        // the group has no essence post
        home.findViewById(R.id.rg_essence).performClick();
        waitFor(() -> texts(list, R.id.tv_title).isEmpty());
        home.findViewById(R.id.rg_all).performClick();
        waitFor(() -> texts(list, R.id.tv_title).size() == 1);

        // Following is set for user 3 beforehand, so this tap unfollows, and it removes the
        // matching group_follows row.
        home.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(home.findViewById(R.id.appBarLayout), R.id.btn_follow).get(0).equals("+关注"));
        assertEquals(0, server.table("group_follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("group_id").getAsString().equals("2")).count());

        // The publish button passes the group id on to PostPublishActivity.
        home.findViewById(R.id.fab).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(PostPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("2", publish.getStringExtra("key_group_id"));
    }

    @Test
    public void aFailedPageOfPostsLoadsWhenTheFooterIsTapped() {
        login("3");
        // Ten more posts plus the group's seeded post make eleven, one more than the first page of
        // ten.
        for (int i = 2; i <= 11; i++) {
            ApiClient.getInstance().getApiService().publishGroupPost("2", "第" + i + "帖", "内容").blockingFirst();
        }
        GroupHomeActivity home = Robolectric.buildActivity(GroupHomeActivity.class, new Intent().putExtra("key_group_id", "2"))
                .setup().visible().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<?> posts = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> posts.size() == 10);
        // Renaming the group's id makes the request for the next page fail; the helper is passed
        // this change so it can run it at the right moment.
        PostDetailActivityTest.failTheNextPage(list, () -> server.edit("groups", "2", g -> g.addProperty("id", "2-gone")));
        // Restoring the id before the retry lets the footer tap load the eleventh post.
        server.edit("groups", "2-gone", g -> g.addProperty("id", "2"));
        PostDetailActivityTest.retryFromTheFooter(list);
        waitFor(() -> posts.size() == 11);
    }
}
