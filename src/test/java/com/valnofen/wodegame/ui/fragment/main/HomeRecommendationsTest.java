/*
 * Checks the home tab's header on the main screen against the fake server. Banners, players' game
 * comments and topics are each shown in their own container. The test waits until all three have
 * children, then checks their texts and order. Last, it checks that a topic opens its detail
 * screen and that the topics heading opens the full topic list.
 */
package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.topic.TopicDetailListActivity;
import com.valnofen.wodegame.ui.activity.topic.TopicListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Job 21: the home tab's header shows banners, players' game comments and topics; topics open. */
public class HomeRecommendationsTest extends AppTestBase {

    @Test
    public void homeTabShowsBannersPlayerCommentsAndTopicsAndOpensTheTopicScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup banners = main.findViewById(R.id.ll_home_banners);
        ViewGroup players = main.findViewById(R.id.ll_home_players);
        ViewGroup topics = main.findViewById(R.id.ll_home_topics);
        // The three sections load on their own, so all three must have children before any text is
        // read.
        waitFor(() -> banners.getChildCount() > 0 && players.getChildCount() > 0 && topics.getChildCount() > 0);

        assertEquals(Arrays.asList("星海远征新赛季开启", "社区规范（必读）", "云端赛车公测"), texts(banners, R.id.tv_name));
        // Every rating on the server shows as one player row, so adding ratings to the server data
        // changes this count.
        assertEquals(server.table("game_comments").size(), texts(players, R.id.tv_name).size());
        // A player row reads nickname · game name, then the rating text on a new line.
        assertEquals("阿杰 · 星海远征\n策略深度足够，社交也做得好。", texts(players, R.id.tv_name).get(0));
        assertEquals(Arrays.asList("周末休闲精选", "硬核玩家挑战", "新游速递"), texts(topics, R.id.tv_name));

        // Child 1 is the second topic, 硬核玩家挑战, whose id is 2.
        topics.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("key_topic_id"));
        main.findViewById(R.id.tv_home_topics).performClick();
        assertEquals(TopicListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
