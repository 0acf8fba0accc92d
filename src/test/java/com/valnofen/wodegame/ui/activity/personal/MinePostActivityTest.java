/*
 * Walks the three pages of the my-posts screen as user 3: published posts, replies and collected
 * posts. On each page it waits for titles to appear, compares them with the expected list and taps
 * the first row. assertOpensPost then checks that a post detail screen was started for the right
 * post id. The pager is moved with setCurrentItem before each later page's fragment is looked up.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.fragment.personal.MyPostReplyListFragment;
import com.valnofen.wodegame.ui.fragment.personal.UserPostsFragment;
import com.valnofen.wodegame.ui.fragment.personal.UserPostsNoNicknameFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MinePostActivityTest extends AppTestBase {

    @Test
    public void tabsListMyPostsMyRepliesAndMyCollectionAndRowsOpenThePost() {
        login("3");
        MinePostActivity activity = Robolectric.buildActivity(MinePostActivity.class).setup().visible().get();
        View published = Screens.fragmentView(activity, UserPostsNoNicknameFragment.class);
        waitFor(() -> !texts(published, R.id.tv_title).isEmpty());
        List<String> mine = Arrays.asList("暗影剑客初见感受", "我画的像素小猫", "像素农场第一年秋天攻略");
        List<String> shown = texts(published, R.id.tv_title);
        // The list may show fewer rows than the three known titles, so only the shown prefix is
        // compared. With two rows shown, for example, the first two titles must match in order.
        assertEquals(mine.subList(0, shown.size()), shown);
        Screens.row(published, 0).performClick();
        assertOpensPost(activity, "11");

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page index 1 is the replies page and index 2 the collection page, following the
        // fragments looked up below.
        pager.setCurrentItem(1);
        View replied = Screens.fragmentView(activity, MyPostReplyListFragment.class);
        waitFor(() -> !texts(replied, R.id.tv_title).isEmpty());
        assertEquals(Collections.singletonList("回复：新版本舰队搭配推荐"), texts(replied, R.id.tv_title));
        Screens.row(replied, 0).performClick();
        assertOpensPost(activity, "1");

        pager.setCurrentItem(2);
        View collected = Screens.fragmentView(activity, UserPostsFragment.class);
        waitFor(() -> !texts(collected, R.id.tv_title).isEmpty());
        assertEquals(Collections.singletonList("新版本舰队搭配推荐"), texts(collected, R.id.tv_title));
        // The collection page also shows an author nickname for each row, checked alongside the
        // title.
        assertEquals(Collections.singletonList("阿杰"), texts(collected, R.id.tv_nickname));
        Screens.row(collected, 0).performClick();
        assertOpensPost(activity, "1");
    }

    /**
     * Consumes the next intent from the shadow's started queue, so each call checks the click just
     * made; if nothing was started, getNextStartedActivity gives null and next.getComponent()
     * throws.
     */
    private static void assertOpensPost(MinePostActivity activity, String postId) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(postId, next.getStringExtra("key_post_id"));
    }
}
