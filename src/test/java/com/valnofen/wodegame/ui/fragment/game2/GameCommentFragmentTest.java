/*
 * Exercises the ratings tab of game 1's home through the UI, checked against the fake server's
 * rows. openRatings logs a user in, opens the home on the comment tab and waits for both ratings.
 * ratingsTab and row then find the tab's fragment and one rating's child view. The first test runs
 * as a plain user: sorting, votes, newest-first order, opening the own rating for change, and the
 * long-press menu. The second runs as a manager and deletes a rating and removes the top flag
 * through the manager popup.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.CommentPublishActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The ratings tab of a game's home (game 1: rating 1 by user 2, on top; rating 2 by user 3). */
@Config(qualifiers = "w360dp-h1600dp")
public class GameCommentFragmentTest extends AppTestBase {

    /**
     * Set by openRatings and read by ratingsTab, so ratingsTab returns nothing useful before
     * openRatings has run.
     */
    private GameHomeActivity home;

    /**
     * Both ratings must be shown before the returned list is used, because every assertion indexes
     * into the two rows.
     */
    private RecyclerView openRatings(String userId) {
        login(userId);
        Intent intent = new Intent().putExtra("key_game_id", "1").putExtra("KEY_POSITION", GameHomeActivity.TAB_COMMENT);
        home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        // The fragment is added after setup and creates its view later, so both must exist before
        // its RecyclerView is read.
        waitFor(() -> ratingsTab() != null && ratingsTab().getView() != null);
        RecyclerView list = ratingsTab().getRecyclerView();
        waitFor(() -> texts(list, R.id.tv_nickname).size() == 2);
        return list;
    }

    /**
     * The fragment is found by type among those attached to the activity; it is null until the tab
     * has been added.
     */
    private GameHomeCommentFragment ratingsTab() {
        return (GameHomeCommentFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameHomeCommentFragment).findFirst().orElse(null);
    }

    /**
     * For example, index 0 reads adapter position 1, and the view holder exists only while that
     * row is laid out, which is why the tall screen qualifier is set.
     */
    private static View row(RecyclerView list, int index, int id) {
        return list.findViewHolderForAdapterPosition(1 + index).itemView.findViewById(id); // after the score header
    }

    @Test
    public void ratingsListSortsVotesAndOpensOwnRatingForChange() {
        RecyclerView list = openRatings("3");
        // Rating 1 by 阿杰 comes first because it is on top, even though it has no more likes than
        // the other.
        assertEquals(Arrays.asList("阿杰", "小鹿"), texts(list, R.id.tv_nickname));
        assertEquals(Arrays.asList("1", "0"), texts(list, R.id.tv_like));
        // a plain user sees no manager control, and change/delete only on the own rating
        assertTrue(texts(list, R.id.iv_manager).isEmpty() && row(list, 0, R.id.iv_manager).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(list, 0, R.id.tv_modify).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.tv_modify).getVisibility());

        // treading the liked rating moves the vote
        row(list, 0, R.id.tv_tread).performClick();
        // A tread from a user who has liked the rating removes the like, so likes drop from 1 to 0
        // while treads go from 0 to 1.
        waitFor(() -> texts(list, R.id.tv_tread).equals(Arrays.asList("1", "0")));
        assertEquals(Arrays.asList("0", "0"), texts(list, R.id.tv_like));
        // Exactly one vote by user 3 on a game comment is expected; its value 2 marks a tread,
        // unlike the earlier like.
        JsonObject vote = server.table("votes").stream().filter(v -> v.get("uid").getAsString().equals("3")
                && v.get("target").getAsString().equals("game_comment")).findFirst().get();
        assertEquals("2", vote.get("value").getAsString());
        // Liking row 1 gives user 3's own rating one like, which later lets newest-first order
        // differ from the top-first order.
        row(list, 1, R.id.tv_like).performClick();
        waitFor(() -> texts(list, R.id.tv_like).equals(Arrays.asList("0", "1")));

        // newest first
        home.findViewById(R.id.rg_essence).performClick();
        // In newest-first order 小鹿's rating 2 moves to index 0, so the change control clicked next
        // belongs to it.
        waitFor(() -> texts(list, R.id.tv_nickname).equals(Arrays.asList("小鹿", "阿杰")));

        row(list, 0, R.id.tv_modify).performClick();
        Intent modify = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentPublishActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("2", modify.getStringExtra("key_comment_id"));
        assertEquals("画面很棒，就是有点肝。", modify.getStringExtra("key_modify_comment"));
        // The intent carries the rating's text and its 4 stars so the publish screen can edit the
        // rating in place.
        assertEquals(4, modify.getIntExtra("key_modify_star_num", 0));

        // a long press on another's rating offers copy and report, and opens no detail
        PostDetailActivityTest.longPress(list.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void managerDeletesAndUntopsRatingsFromThePopup() {
        // User 1 is a manager, so every row shows the manager control.
        RecyclerView list = openRatings("1");
        assertEquals(View.VISIBLE, row(list, 1, R.id.iv_manager).getVisibility());

        row(list, 1, R.id.iv_manager).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertNull(server.row("game_comments", "2"));

        // With rating 2 gone, index 0 is rating 1, which is still on top, so the popup offers to
        // remove the top flag.
        row(list, 0, R.id.iv_manager).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("取消置顶", ((TextView) popup.findViewById(R.id.tv_top)).getText().toString());
        popup.findViewById(R.id.tv_top).performClick();
        waitFor(() -> "取消置顶成功".equals(latestToast()));
        // The top flag is stored as the string "0" once removed.
        assertEquals("0", server.row("game_comments", "1").get("is_top").getAsString());
    }
}
