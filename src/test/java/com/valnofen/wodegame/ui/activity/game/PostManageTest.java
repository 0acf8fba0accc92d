/*
 * Drives the manage popup of PostDetailActivity for users with different roles and checks the
 * server rows it changes. openPost, popup and settle are public static, so other tests can reuse
 * them. The flow is always openPost, then popup, then a click on one of its views, then confirm()
 * or a reason dialog, then a wait on the server row or the screen. actions and commentRow read
 * what is on screen right now, so they are called after a wait.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** PostDetail's manage popup (edit, delete, top, essence, private, report) and comment delete. */
public class PostManageTest extends AppTestBase {

    /**
     * Builds the detail screen for one post id and returns it once the manage icon is shown.
     */
    public static PostDetailActivity openPost(String postId) {
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("key_post_id", postId)).setup().visible().get();
        // The icon shows only after the post has loaded, so a click before this point has nothing
        // to act on.
        waitFor(() -> detail.findViewById(R.id.iv_right).isShown());
        return detail;
    }

    /**
     * Each call opens a fresh popup, so after an action a new popup reflects the post's new state.
     */
    public static View popup(PostDetailActivity detail) {
        // Runs the pending main-thread work first, so the popup is built from the latest loaded
        // post.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_right).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Returns the labels of the visible actions, in the fixed order of the id array and not in the
     * popup's layout order, so expected lists follow that order.
     */
    private static List<String> actions(View popup) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_modify, R.id.tv_delete_post, R.id.tv_top, R.id.tv_essence, R.id.tv_private, R.id.tv_report}) {
            if (popup.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) popup.findViewById(id)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Works only for dialogs built as the support AlertDialog; the manager's reason dialog further
     * down is read through ShadowAlertDialog instead.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits as waitFor, letting the clock run so that lists lay out again and end their animations. */
    public static void settle(BooleanSupplier condition) {
        // Each poll moves the looper clock 100 ms before testing, so timed work such as item
        // animations can finish while waitFor retries.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The comment row of the post detail list written by this nickname. */
    private static View commentRow(PostDetailActivity detail, String nickname) {
        // Searches only the rows the RecyclerView has attached, so a comment scrolled off screen
        // is not found.
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_nickname);
            // Rows without tv_floor are not comment rows; a row with NO_POSITION is an old view
            // still animating out after removal, and would otherwise still match the nickname.
            if (row.findViewById(R.id.tv_floor) != null && list.getChildAdapterPosition(row) != RecyclerView.NO_POSITION
                    && name.getText().toString().equals(nickname)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theActionsOfThePopupFollowAuthorModeratorAndManager() {
        // User 5 sees a single action, user 3 sees edit and delete on post 2, user 2 also gets the
        // untop and unessence actions on post 1, and manager 1 sees every action except edit on
        // post 2.
        login("5");
        assertEquals(Arrays.asList("举报"), actions(popup(openPost("2"))));
        login("3");
        assertEquals(Arrays.asList("编辑", "删除"), actions(popup(openPost("2"))));
        login("2");
        assertEquals(Arrays.asList("编辑", "删除", "取消置顶", "取消精华"), actions(popup(openPost("1"))));
        login("1");
        assertEquals(Arrays.asList("删除", "置顶", "取消精华", "隐藏", "举报"), actions(popup(openPost("2"))));
    }

    @Test
    public void theAuthorDeletesTheirPostAndTheGroupListDropsIt() {
        login("3");
        GroupHomeActivity group = Robolectric.buildActivity(GroupHomeActivity.class,
                new Intent().putExtra("key_group_id", "4")).setup().visible().get();
        // The group list is open and loaded before the delete, so the last assertion checks that
        // it drops the post while it stays open.
        waitFor(() -> texts(group.findViewById(R.id.recyclerView), R.id.tv_title).contains("我画的像素小猫"));

        PostDetailActivity detail = openPost("5");
        popup(detail).findViewById(R.id.tv_delete_post).performClick();
        confirm();
        // A confirmed delete finishes the detail screen, and the row is gone from the server.
        waitFor(detail::isFinishing);
        assertNull(server.row("posts", "5"));
        assertFalse(texts(group.findViewById(R.id.recyclerView), R.id.tv_title).contains("我画的像素小猫"));
    }

    @Test
    public void aManagerTopsMakesEssenceAndPrivate() {
        login("1");
        PostDetailActivity detail = openPost("2");
        popup(detail).findViewById(R.id.tv_top).performClick();
        // Both the server flag and the refreshed title are awaited before the popup is opened
        // again, so its label comes from the updated post.
        waitFor(() -> "1".equals(server.row("posts", "2").get("is_top").getAsString()));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().startsWith("11"));
        assertEquals("取消置顶", ((TextView) popup(detail).findViewById(R.id.tv_top)).getText().toString());
        popup(detail).findViewById(R.id.tv_essence).performClick();
        // The popup earlier offered to cancel essence on this post, so the click turns is_jinghua
        // from set to "0".
        waitFor(() -> "0".equals(server.row("posts", "2").get("is_jinghua").getAsString()));
        popup(detail).findViewById(R.id.tv_private).performClick();
        waitFor(() -> "1".equals(server.row("posts", "2").get("is_private").getAsString()));
    }

    /**
     * The tall screen lets every comment row be attached at the same time, which commentRow needs.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCommentIsDeletedByItsAuthorOrByAManagerWithAReason() {
        login("3");
        PostDetailActivity mine = openPost("1");
        waitFor(() -> commentRow(mine, "小鹿") != null);
        // Another user's comment keeps its delete button in the layout but hidden.
        assertEquals(View.INVISIBLE, commentRow(mine, "橘子汽水").findViewById(R.id.tv_delete).getVisibility());
        commentRow(mine, "小鹿").findViewById(R.id.tv_delete).performClick();
        confirm();
        // settle rather than waitFor, because the removed row stays attached until its removal
        // animation ends.
        settle(() -> commentRow(mine, "小鹿") == null);
        assertNull(server.row("post_comments", "1"));
        // Deleting a comment leaves its post in place.
        assertNotNull(server.row("posts", "1"));

        login("1");
        PostDetailActivity managed = openPost("1");
        waitFor(() -> commentRow(managed, "橘子汽水") != null);
        commentRow(managed, "橘子汽水").findViewById(R.id.tv_delete).performClick();
        // A manager deleting someone else's comment gets a reason dialog, not the plain
        // confirmation.
        android.app.AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty reason is refused with a toast, and the comment stays on the server.
        assertEquals("请输入要删除的原因", latestToast());
        assertNotNull(server.row("post_comments", "2"));
        // Tapping delete again gives a new dialog, which this time gets a reason before it is
        // confirmed.
        commentRow(managed, "橘子汽水").findViewById(R.id.tv_delete).performClick();
        reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.et)).setText("广告");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.row("post_comments", "2") == null);
        settle(() -> commentRow(managed, "橘子汽水") == null);
    }
}
