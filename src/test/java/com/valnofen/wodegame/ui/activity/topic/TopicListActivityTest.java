/*
 * Checks the topic flow on screen, using the fake server from the shared test base. A topic row
 * from the list opens its detail screen, which shows the header and download buttons, and a game
 * row in that screen opens the game's home. The second test shows how paging recovers: it grows
 * topic 1 to eleven games and corrupts the last one, so page 2 fails. It then repairs the data on
 * the server and taps the failure footer to load that page again.
 */
package com.valnofen.wodegame.ui.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.TopicDetailEntity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;


public class TopicListActivityTest extends AppTestBase {

    @Test
    public void topicOpensItsHeaderAndGamesWithDownloadButtonsThenAGame() {
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().visible().get();
        RecyclerView topics = list.findViewById(R.id.recyclerView);
        // At least three topics must have loaded before position 0 has a bound view holder that
        // can be clicked.
        waitFor(() -> topics.getAdapter().getItemCount() >= 3);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the intent, so the detail screen is built by hand from that
        // same intent.
        Intent open = shadowOf(list).getNextStartedActivity();

        TopicDetailListActivity detail = Robolectric.buildActivity(TopicDetailListActivity.class, open).setup().visible().get();
        View root = detail.findViewById(android.R.id.content);
        // The wait covers both the game rows and the header title, because the two can arrive at
        // different times.
        waitFor(() -> !texts(root, R.id.btn_download).isEmpty() && texts(root, R.id.tv_left_title).contains("周末休闲精选"));
        assertEquals("轻松上手，随时放下的好游戏。", texts(root, R.id.tv_content).get(0));
        assertEquals("像素农场", texts(root, R.id.tv_name).get(0));
        assertEquals("下载", texts(root, R.id.btn_download).get(0));

        RecyclerView games = detail.findViewById(R.id.recyclerView);
        // Position 1 is clicked and game id 2 is expected, so the game rows start at adapter
        // position 0 with no header before them.
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent game = shadowOf(detail).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("key_game_id"));
    }

    @Test
    public void aFailedNextPageComesAgainWhenItsFooterIsTapped() {
        // eleven games: the eleventh, alone on page 2, first comes back unreadable
        JsonArray ids = new JsonArray();
        // Ten copies of id 2 fill what the test expects to be a full first page of ten, which
        // leaves id 6 alone on page 2.
        for (int k = 0; k < 10; k++) {
            ids.add("2");
        }
        ids.add("6");
        server.edit("topics", "1", t -> t.add("game_ids", ids));
        // Replacing the short description with an object makes that game unreadable, so only the
        // page-2 request fails.
        server.edit("games", "6", g -> g.add("short_desc", new JsonObject()));
        TopicDetailListActivity detail = Robolectric.buildActivity(TopicDetailListActivity.class,
                new Intent().putExtra("key_topic_id", "1")).setup().visible().get();
        RecyclerView games = detail.findViewById(R.id.recyclerView);
        // Page 1 must settle at exactly ten rows before scrolling, or the load of the next page
        // would not start.
        waitFor(() -> detail.getAdapter().getData().size() == 10);
        games.scrollToPosition(games.getAdapter().getItemCount() - 1);
        waitFor(() -> games.findViewById(R.id.load_more_load_fail_view) != null
                && games.findViewById(R.id.load_more_load_fail_view).isShown());

        // The server row is repaired before the retry, so the second request for page 2 succeeds.
        server.edit("games", "6", g -> g.addProperty("short_desc", "在云层之上漂移"));
        ((View) games.findViewById(R.id.load_more_load_fail_view).getParent()).performClick();
        // The test keeps the adapter's list and waits for it to reach eleven, so it relies on the
        // adapter adding the retried page to that same list.
        List<TopicDetailEntity> shown = detail.getAdapter().getData();
        waitFor(() -> shown.size() == 11);
        assertEquals("云端赛车", shown.get(10).getName());
    }
}
