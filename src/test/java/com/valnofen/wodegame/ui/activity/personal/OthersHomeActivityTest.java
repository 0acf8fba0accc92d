/*
 * Opens another user's home (uid 2) as user 3 and checks the header, then the three pages: games,
 * ratings, and posts with a replies filter. It then unfollows from the header and follows the fans
 * and follows links. The target uid goes in through the key_uid extra and is expected back on the
 * follows intent.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.others.CommentFragment;
import com.valnofen.wodegame.ui.fragment.others.GameFragment;
import com.valnofen.wodegame.ui.fragment.others.OthersPostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class OthersHomeActivityTest extends AppTestBase {

    @Test
    public void showsAnotherUserWithTheirListsAndFollowsThem() {
        login("3");
        Intent intent = new Intent().putExtra("key_uid", "2");
        OthersHomeActivity activity = Robolectric.buildActivity(OthersHomeActivity.class, intent).setup().visible().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root, R.id.tv_name).contains("阿杰"));
        assertEquals(Collections.singletonList("星海远征版主"), texts(root, R.id.tv_intro));
        // Four header labels are gathered into one list, so a single assertion compares fans,
        // follows, support and the follow state.
        assertEquals(Arrays.asList("粉丝 3", "关注 2", "支持 4", "已关注"), Arrays.asList(texts(root, R.id.tv_fans).get(0),
                texts(root, R.id.tv_follow).get(0), texts(root, R.id.tv_support).get(0), texts(root, R.id.btn_follow).get(0)));

        View games = Screens.fragmentView(activity, GameFragment.class);
        waitFor(() -> !texts(games, R.id.tv_name).isEmpty());
        assertEquals(Collections.singletonList("星海远征"), texts(games, R.id.tv_name));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View ratings = Screens.fragmentView(activity, CommentFragment.class);
        waitFor(() -> !texts(ratings, R.id.tv_name).isEmpty());
        assertEquals(Collections.singletonList("星海远征"), texts(ratings, R.id.tv_name));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Running pending main-thread tasks lets the page switch settle before the posts fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View posts = Screens.fragmentView(activity, OthersPostFragment.class);
        waitFor(() -> texts(posts, R.id.tv_title).size() == 2);
        assertEquals("星海远征周末活动预告", texts(posts, R.id.tv_title).get(0));
        // The rb_recent_post_reply option switches the same list to replies, shrinking it from two
        // rows to one.
        posts.findViewById(R.id.rb_recent_post_reply).performClick();
        waitFor(() -> texts(posts, R.id.tv_title).size() == 1);
        assertEquals(Collections.singletonList("回复：迷雾侦探第三章卡关求助"), texts(posts, R.id.tv_title));

        activity.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(root, R.id.btn_follow).contains("+关注"));
        // After unfollowing, no follows row from user 3 to user 2 is left on the server.
        assertEquals(0, server.table("follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("to_uid").getAsString().equals("2")).count());
        // Pending main-thread work is run before each header click, so the started-intent queue
        // reflects that click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_fans).performClick();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        // The fans intent is replayed into a real OthersFansListActivity, which must list two
        // nicknames.
        OthersFansListActivity list = Robolectric.buildActivity(OthersFansListActivity.class, fans).setup().visible().get();
        View listRoot = list.findViewById(android.R.id.content);
        waitFor(() -> texts(listRoot, R.id.tv_nickname).size() == 2);
        assertEquals(Arrays.asList("老K", "橘子汽水"), texts(listRoot, R.id.tv_nickname));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the follows intent's target and uid are checked; that screen is not built.
        activity.findViewById(R.id.tv_follow).performClick();
        Intent follows = shadowOf(activity).getNextStartedActivity();
        assertEquals(OthersFollowListActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals("2", follows.getStringExtra("key_uid"));
    }
}
