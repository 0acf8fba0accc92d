/*
 * Covers the home tab's post feeds: latest, hot, video and followed users. showTab opens the main
 * screen once, then selects a tab by its title. It takes that tab's PostListFragment from the
 * pager adapter and waits for titles. The tests check the second page loading, retry after a
 * failed page, video playback URLs, opening posts and authors, and reloading the follow feed after
 * a login event.
 */
package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.fragment.post2.PostListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Jobs 19 and 20: the home tab's post feeds (latest, hot, video, followed users). */
@Config(qualifiers = "h2000dp")
public class MainTabHomeFragmentTest extends AppTestBase {

    /**
     * Created on the first showTab call and reused after that, so every tab in one test is a page
     * of the same activity.
     */
    private MainActivity main;

    private RecyclerView showTab(int tab) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        }
        ((SlidingTabLayout) main.findViewById(R.id.tabLayout)).getTitleView(tab).performClick();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The fragment comes from the adapter by position, so the tab index and the adapter order
        // must match.
        RecyclerView list = ((PostListFragment) ((FragmentTabAdapter) pager.getAdapter()).getItem(tab)).getRecyclerView();
        // Returns only once the tab has at least one title, so callers may read the first title
        // straight away.
        waitFor(() -> !texts(list, R.id.tv_title).isEmpty());
        return list;
    }

    @Test
    public void latestHotAndVideoTabsPageThroughPostsAndOpenThem() {
        RecyclerView latest = showTab(0);
        assertEquals("暗影剑客初见感受", texts(latest, R.id.tv_title).get(0));
        // Scrolling to the last item shows the load-more footer, which asks for page 2.
        latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
        // the eleventh visible post (the private one is left out) comes with page 2
        waitFor(() -> texts(latest, R.id.tv_title).contains("社区规范（必读）"));

        assertEquals("社区规范（必读）", texts(showTab(1), R.id.tv_title).get(0));
        RecyclerView video = showTab(2);
        assertEquals(Arrays.asList("暗影剑客最终BOSS无伤视频", "方块大乱斗四人开黑实录"), texts(video, R.id.tv_title));
        // The first laid-out child is the first video post, whose player is shown with the
        // server's clip URL.
        JzvdStd player = video.getChildAt(0).findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The clip URL is built from the fake server's origin, so it follows whatever port the
        // server uses.
        assertEquals(server.origin() + "/files/clip-4.mp4", player.jzDataSource.getCurrentUrl());

        video.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("key_post_id"));
        video.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("5", author.getStringExtra("key_uid"));
    }

    @Test
    public void aFailedNextPageComesAgainWhenItsFooterIsTapped() {
        // the eleventh visible post, alone on page 2, first comes back unreadable
        server.edit("posts", "10", p -> p.add("title", new JsonObject()));
        RecyclerView latest = showTab(0);
        latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
        waitFor(() -> latest.findViewById(R.id.load_more_load_fail_view) != null
                && latest.findViewById(R.id.load_more_load_fail_view).isShown());

        server.edit("posts", "10", p -> p.addProperty("title", "社区规范（必读）"));
        ((View) latest.findViewById(R.id.load_more_load_fail_view).getParent()).performClick();
        waitFor(() -> texts(latest, R.id.tv_title).contains("社区规范（必读）"));
    }

    @Test
    public void followTabListsFollowedUsersPostsAndReloadsOnLogin() {
        login("3");
        // Tab 3 shows posts by the users that user 3 follows.
        RecyclerView follow = showTab(3);
        assertEquals(Arrays.asList("星海远征周末活动预告", "新版本舰队搭配推荐", "暗影剑客最终BOSS无伤视频", "方块大乱斗四人开黑实录"),
                texts(follow, R.id.tv_title));

        login("5");
        // Changing the user alone does not reload the feed; the login event is what makes the tab
        // ask again.
        EventBusHelper.post(new UserEvent(UserEvent.TYPE_LOGIN_SUCCESS));
        // User 5 follows fewer authors, so only two of the four posts remain.
        waitFor(() -> texts(follow, R.id.tv_title).equals(Arrays.asList("星海远征周末活动预告", "新版本舰队搭配推荐")));
    }
}
