/*
 * Covers SearchActivity from entry to result. The search icon on each main tab opens it. It shows
 * the cached history, hot words and hot tags, rejects queries shorter than two characters, and
 * shows one SearchResultFragment. That fragment has a game page and a post page whose tab titles
 * carry the result counts. A later query refreshes the same fragment. The history puts a repeated
 * word in front without duplicates and can be cleared.
 */
package com.valnofen.wodegame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.cache.SearchHistoryCache;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.fragment.search.PostSearchFragment;
import com.valnofen.wodegame.ui.fragment.search.SearchGameResultFragment;
import com.valnofen.wodegame.ui.fragment.search.SearchResultFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /**
     * Every test starts with storage granted, so no permission dialog interrupts the searches.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Types the query, taps search and idles, so that the click and the history update have run
     * before the caller checks.
     */
    private static void search(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view of the first child fragment of the given type inside the result, and fails
     * with its simple name if there is none.
     */
    private static View page(Fragment result, Class<?> type) {
        for (Fragment child : result.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not found");
    }

    /**
     * Reads only the first two tab titles, the game page and the post page, as in "游戏 (1)".
     */
    private static List<String> tabTitles(Fragment result) {
        SlidingTabLayout tabs = result.getView().findViewById(R.id.tabLayout);
        return List.of(tabs.getTitleView(0).getText().toString(), tabs.getTitleView(1).getText().toString());
    }

    /**
     * This needs the row at adapter position 0 to be laid out, otherwise the view holder is null.
     */
    private static void clickFirstRow(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void searchFromTheTabsShowsHistoryHotWordsAndResultsThatOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Intent open = null;
        // Each tab's visible fragment has a search icon. The intent from the last tab is kept to
        // build the activity.
        for (int tab : new int[]{R.id.rb_home, R.id.rb_group, R.id.rb_rank}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    fragment.getView().findViewById(R.id.iv_right).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            open = shadowOf(main).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        }

        // The history is saved before the activity is built, so that it is read at startup.
        SearchHistoryCache.save(new ArrayList<>(List.of("星海")));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, open).setup().visible().get();
        assertEquals(List.of("星海"), texts(activity.findViewById(R.id.tfl_history_search), View.NO_ID));
        waitFor(() -> texts(activity.findViewById(R.id.rv_hot_search), R.id.tv_name).size() == 6
                && texts(activity.findViewById(R.id.tfl_hot_tag), R.id.text).contains("多人"));

        // A single character is rejected with a toast and creates no result fragment.
        search(activity, "像");
        assertEquals("至少输入两个字！", latestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName()));

        search(activity, "像素");
        Fragment result = activity.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName());
        waitFor(() -> tabTitles(result).equals(List.of("游戏 (1)", "帖子 (2)")));
        waitFor(() -> texts(page(result, SearchGameResultFragment.class), R.id.tv_name).equals(List.of("像素农场")));
        ((SlidingTabLayout) result.getView().findViewById(R.id.tabLayout)).getTitleView(1).performClick();
        waitFor(() -> texts(page(result, PostSearchFragment.class), R.id.tv_title).size() == 2);

        // a new query refreshes the same result screen through SearchEvent
        search(activity, "星海");
        // The same fragment instance must still be attached, since the new query reaches it
        // through SearchEvent instead of a new fragment.
        assertEquals(result, activity.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName()));
        waitFor(() -> tabTitles(result).equals(List.of("游戏 (1)", "帖子 (1)")));
        waitFor(() -> texts(page(result, SearchGameResultFragment.class), R.id.tv_name).equals(List.of("星海远征"))
                && texts(page(result, PostSearchFragment.class), R.id.tv_title).equals(List.of("星海远征周末活动预告")));

        clickFirstRow(page(result, SearchGameResultFragment.class));
        assertEquals(GameHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickFirstRow(page(result, PostSearchFragment.class));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void aRepeatedWordMovesToTheFrontAndClearEmptiesTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        search(activity, "像素");
        search(activity, "星海");
        // 像素 gives [像素], then 星海 gives [星海, 像素], then repeating 像素 moves it to the front, giving
        // [像素, 星海].
        search(activity, "像素");
        assertEquals(List.of("像素", "星海"), SearchHistoryCache.load());

        // A fresh activity reads the history from the cache, not from the first activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        assertEquals(List.of("像素", "星海"), texts(again.findViewById(R.id.tfl_history_search), View.NO_ID));
        again.findViewById(R.id.tv_clear_history).performClick();
        assertTrue(SearchHistoryCache.load().isEmpty());
        // Clearing empties the cache and hides the whole history block.
        assertEquals(View.GONE, again.findViewById(R.id.ll_history_search).getVisibility());
    }
}
