/*
 * Lists the ratings of user 3 with game names and scores in server order, and checks that tapping
 * a row opens the rated game's home page.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MineCommentActivityTest extends AppTestBase {

    @Test
    public void listsMyRatingsAndARowOpensItsGame() {
        login("3");
        MineCommentActivity activity = Robolectric.buildActivity(MineCommentActivity.class).setup().visible().get();
        View root = activity.findViewById(android.R.id.content);
        // Ratings load asynchronously, so the test waits until both rows are attached.
        waitFor(() -> texts(root, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("像素农场", "星海远征"), texts(root, R.id.tv_name));
        assertEquals(Arrays.asList("5", "4"), texts(root, R.id.tv_score));
        // Row 1 is the second rating, whose game has id 1.
        Screens.row(root, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("key_game_id"));
    }
}
