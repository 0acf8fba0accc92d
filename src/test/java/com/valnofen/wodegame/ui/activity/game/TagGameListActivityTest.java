/*
 * Opens TagGameListActivity for one tag name, checks that its games are listed by score, and
 * checks that tapping a row opens that game's home page with its id.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class TagGameListActivityTest extends AppTestBase {

    @Test
    public void listsTheTagsGamesByScoreAndOpensOne() {
        login("3");
        TagGameListActivity tag = Robolectric.buildActivity(TagGameListActivity.class,
                new Intent().putExtra("key_tag_name", "多人")).setup().visible().get();
        RecyclerView list = tag.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for all three rows before it compares
        // them.
        waitFor(() -> texts(list, R.id.tv_name).size() == 3);
        assertEquals(Arrays.asList("星海远征", "方块大乱斗", "云端赛车"), texts(list, R.id.tv_name));

        // The row at adapter position 1 is the second game by score, which the server has as game
        // id 4.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent game = shadowOf(tag).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("4", game.getStringExtra("key_game_id"));
    }
}
