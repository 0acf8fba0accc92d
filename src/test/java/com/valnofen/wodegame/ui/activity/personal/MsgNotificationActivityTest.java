/*
 * Exercises the notifications screen with its three tabs: replies, likes and system messages. The
 * first test checks the unread badges on the tabs' custom views, that opening the likes page hides
 * its badge, and that each row opens the screen its type calls for. The other two tests use user
 * 2's system message, stored as messages row 5: a long press asks before deleting, and a message
 * retyped to 6 on the server still only asks. The helpers read a tab's badge and check the next
 * started intent.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.GameCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivityTest;
import com.valnofen.wodegame.ui.fragment.personal.NotificationLikeFragment;
import com.valnofen.wodegame.ui.fragment.personal.NotificationReplyFragment;
import com.valnofen.wodegame.ui.fragment.personal.NotificationSystemFragment;

import org.junit.Test;
import java.util.Arrays;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MsgNotificationActivityTest extends AppTestBase {

    @Test
    public void tabsShowUnreadBadgesAndRowsOpenTheirTargetByType() {
        login("3");
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Waits until the last tab has its custom view, because badge() dereferences it and would
        // throw before then.
        waitFor(() -> tabs.getTabAt(2).getCustomView() != null);
        // Tabs 1 and 2 (likes and system) each start with one unread item.
        assertEquals("1", badge(tabs, 1).getText().toString());
        assertEquals("1", badge(tabs, 2).getText().toString());

        View replies = Screens.fragmentView(activity, NotificationReplyFragment.class);
        waitFor(() -> texts(replies, R.id.tv_content).size() == 1);
        assertEquals("好可爱，配色很舒服。", texts(replies, R.id.tv_content).get(0));
        Screens.row(replies, 0).performClick();
        assertOpened(activity, PostDetailActivity.class, "key_post_id", "5");

        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // Selecting the likes page hides its badge on its own, before any row is tapped.
        assertEquals(View.GONE, badge(tabs, 1).getVisibility());
        View likes = Screens.fragmentView(activity, NotificationLikeFragment.class);
        waitFor(() -> texts(likes, R.id.tv_nickname).size() == 2);
        assertEquals(Arrays.asList("阿杰关注了您", "橘子汽水点赞了您的评论"), texts(likes, R.id.tv_nickname));
        Screens.row(likes, 0).performClick();
        // Likes rows open different screens by type: a follow opens the follower's home under
        // key_uid, while a comment like opens the comment detail under key_comment_id.
        assertOpened(activity, OthersHomeActivity.class, "key_uid", "2");
        Screens.row(likes, 1).performClick();
        assertOpened(activity, GameCommentDetailActivity.class, "key_comment_id", "3");

        pager.setCurrentItem(2);
        View system = Screens.fragmentView(activity, NotificationSystemFragment.class);
        waitFor(() -> texts(system, R.id.tv_sub_content).size() == 1);
        assertEquals(Collections.singletonList("欢迎来到社区，完善资料可获得积分奖励。"), texts(system, R.id.tv_sub_content));
        Screens.row(system, 0).performClick();
        // For user 3 a system row starts nothing on tap and shows no dialog on long press; in the
        // next test, user 2's system message does open a confirm dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.row(system, 0).performLongClick();
        // getLatestDialog being null means no dialog at all was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void longPressDeletesASystemMessageAfterConfirming() {
        // User 2 owns the system message stored as messages row 5, which this test deletes.
        login("2");
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        View system = Screens.fragmentView(activity, NotificationSystemFragment.class);
        waitFor(() -> texts(system, R.id.tv_content).size() == 1);
        assertEquals(Collections.singletonList("恭喜你成为游戏《星海远征》的版主了"), texts(system, R.id.tv_content));
        Screens.row(system, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        // The server row is checked first; the list is awaited separately, since it may still show
        // the message when the toast appears.
        assertNull(server.row("messages", "5"));
        waitFor(() -> texts(system, R.id.tv_content).isEmpty());
    }

    @Test
    public void longPressingATopNoticeOnlyAsksToDeleteIt() {
        // The stored message's body type is changed to "6" before login, so the screen loads it as
        // that type from the start.
        server.edit("messages", "5", m -> m.getAsJsonObject("body").addProperty("type", "6"));
        login("2");
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        View system = Screens.fragmentView(activity, NotificationSystemFragment.class);
        waitFor(() -> Screens.row(system, 0) != null);
        // Uses PostDetailActivityTest's longPress helper instead of performLongClick; a dialog
        // must then be showing and no screen may have started.
        PostDetailActivityTest.longPress(Screens.row(system, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads the tv_count view inside a tab's custom view and throws if that tab has no custom view
     * yet.
     */
    private static TextView badge(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_count);
    }

    /**
     * The extra key depends on the target screen: key_post_id, key_uid or key_comment_id.
     */
    private static void assertOpened(MsgNotificationActivity activity, Class<?> screen, String key, String id) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(key));
    }
}
