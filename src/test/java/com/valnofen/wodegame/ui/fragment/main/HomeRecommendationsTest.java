package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeRecommendationsTest extends AppTestBase {

    @Test
    public void homeTabLoadsPlayerPicksBannersAndTopics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MainTabHomeFragment home = (MainTabHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTabHomeFragment).findFirst().get();
        waitFor(() -> !home.players.isEmpty() && !home.banners.isEmpty() && !home.topics.isEmpty());

        assertEquals(server.table("banners").size(), home.banners.size());
        assertEquals(server.table("topics").size(), home.topics.size());
    }
}
