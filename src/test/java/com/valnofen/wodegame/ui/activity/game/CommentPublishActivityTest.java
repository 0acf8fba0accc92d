/*
 * Drives the game rating form through Robolectric against the test server. Each test logs a user
 * in and starts CommentPublishActivity, either from the game home's comment tab or straight from
 * an intent. It then fills the form and checks the row stored in the server's game_comments table.
 * The first test returns to the still-open home to see the count rise and a second rating refused.
 * The other two cover a form sent without stars and an edit that keeps the stars passed in the
 * intent.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentPublishActivityTest extends AppTestBase {

    /**
     * Opens game 1's home on the comment tab as the given user. It returns only once the tab
     * layout shows two count labels, which marks the game's data as loaded before the fab is used.
     */
    private GameHomeActivity openRatingsTab(String userId) {
        login(userId);
        Intent intent = new Intent().putExtra("key_game_id", "1").putExtra("KEY_POSITION", GameHomeActivity.TAB_COMMENT);
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        waitFor(() -> texts(home.findViewById(R.id.tabLayout), R.id.tv_count).size() == 2);
        return home;
    }

    /**
     * Returns the first stored rating by this user on game 1, or null when there is none.
     */
    private static JsonObject rating(String userId) {
        return server.table("game_comments").stream().filter(c -> c.get("game_id").getAsString().equals("1")
                && c.get("uid").getAsString().equals(userId)).findFirst().orElse(null);
    }

    @Test
    public void ratesAGameOnceFromItsRatingsTab() {
        GameHomeActivity home = openRatingsTab("5");
        home.findViewById(R.id.fab).performClick();
        // The fab click only queues an intent in the shadow. That intent is taken and used to
        // build the form, so the form gets exactly the extras the home put in.
        Intent publish = shadowOf(home).getNextStartedActivity();
        CommentPublishActivity form = Robolectric.buildActivity(CommentPublishActivity.class, publish).setup().visible().get();
        // The title is read from the intent the home built, so this checks that the game's name
        // was passed along.
        assertEquals("星海远征", ((TextView) form.findViewById(R.id.tv_center_title)).getText().toString());

        ((ViewGroup) form.findViewById(R.id.tagLayout)).getChildAt(0).performClick();
        EditText text = form.findViewById(R.id.et_comment);
        assertEquals("画面：", text.getText().toString());
        text.append("很精致");
        ((MaterialRatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("很不错", ((TextView) form.findViewById(R.id.tv_rating_hint)).getText().toString());
        form.findViewById(R.id.tv_publish).performClick();
        // The table is read only after the form finishes, so the assertions below never race the
        // upload.
        waitFor(form::isFinishing);
        assertEquals("画面：很精致", rating("5").get("content").getAsString());
        assertEquals("4", rating("5").get("star_nums").getAsString());

        // the home counts the new rating and refuses a second one
        waitFor(() -> texts(home.findViewById(R.id.tabLayout), R.id.tv_count).get(0).equals("3"));
        // The main looper is drained so the second fab click is not swallowed, since clicks are
        // taken one per main-loop pass.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fab).performClick();
        assertEquals("每个用户只能评论一次!", latestToast());
        // No activity is started, so the one-rating-per-user refusal happens before any intent is
        // built.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFormWithoutStarsIsNotSent() {
        login("4");
        // The form is built straight from an intent with the game's name and id, skipping the
        // home.
        Intent intent = new Intent().putExtra("key_game_name", "星海远征").putExtra("key_game_id", "1");
        CommentPublishActivity form = Robolectric.buildActivity(CommentPublishActivity.class, intent).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_comment)).setText("还行");
        form.findViewById(R.id.tv_publish).performClick();
        // Without stars the form shows a toast, stays open and writes nothing to the table.
        assertEquals("请给游戏打个分吧!", latestToast());
        assertTrue(!form.isFinishing());
        assertNull(rating("4"));
    }

    @Test
    public void modifiesOwnRatingKeepingItsStars() {
        login("3");
        // User 3 edits comment 2: the intent carries the comment id, old text and star count
        // instead of a game id.
        Intent intent = new Intent().putExtra("key_game_name", "修改评论").putExtra("key_comment_id", "2")
                .putExtra("key_modify_comment", "画面很棒，就是有点肝。").putExtra("key_modify_star_num", 4);
        CommentPublishActivity form = Robolectric.buildActivity(CommentPublishActivity.class, intent).setup().visible().get();
        EditText text = form.findViewById(R.id.et_comment);
        assertEquals("画面很棒，就是有点肝。", text.getText().toString());
        // The hint comes from the star count in the intent: 4 gives the same label as four stars
        // set by hand.
        assertEquals("很不错", ((TextView) form.findViewById(R.id.tv_rating_hint)).getText().toString());
        text.setText("后期不肝了");
        form.findViewById(R.id.tv_publish).performClick();
        waitFor(form::isFinishing);
        assertEquals("后期不肝了", rating("3").get("content").getAsString());
        // The stars are left untouched, so the stored value stays the 4 passed in the intent.
        assertEquals("4", rating("3").get("star_nums").getAsString());
    }
}
