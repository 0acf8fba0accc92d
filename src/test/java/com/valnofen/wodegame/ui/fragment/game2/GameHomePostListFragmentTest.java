/*
 * Checks the posts tab of game 1's home for user 3. It waits for the tab's single post and one
 * moderator avatar, then checks that the avatar opens the moderator's page. Switching to video
 * shows no posts and switching back to all restores the post. The floating button then opens the
 * publish screen for the same game. postsTab finds the tab's fragment by type each time, because
 * it is added after setup.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostPublishActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameHomePostListFragmentTest extends AppTestBase {

    @Test
    public void postsTabShowsModeratorsFilteredPostsAndPublishes() {
        login("3");
        Intent intent = new Intent().putExtra("key_game_id", "1").putExtra("KEY_POSITION", GameHomeActivity.TAB_POST);
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        // The fragment and its view are created after setup, so both must exist before the tab's
        // views are searched.
        waitFor(() -> postsTab(home) != null && postsTab(home).getView() != null);
        View tab = postsTab(home).getView();
        // The post list and the moderator row load separately, so the wait covers both counts.
        waitFor(() -> texts(tab, R.id.tv_title).size() == 1 && ((ViewGroup) tab.findViewById(R.id.ll_moderator)).getChildCount() == 1);
        // The title is matched with endsWith, so a prefix shown before the post title does not
        // break the check.
        assertTrue(texts(tab, R.id.tv_title).get(0).endsWith("新版本舰队搭配推荐"));

        // moderator 2's avatar opens his page
        ((ViewGroup) tab.findViewById(R.id.ll_moderator)).getChildAt(0).performClick();
        Intent others = shadowOf(home).getNextStartedActivity();
        assertEquals(OthersHomeActivity.class.getName(), others.getComponent().getClassName());
        // The avatar opens the page of user 2, who must be game 1's moderator in the server data.
        assertEquals("2", others.getStringExtra("key_uid"));

        // the game has no video post
        tab.findViewById(R.id.rb_video).performClick();
        waitFor(() -> texts(tab, R.id.tv_title).isEmpty());
        tab.findViewById(R.id.rb_all).performClick();
        waitFor(() -> texts(tab, R.id.tv_title).size() == 1);

        // The floating button belongs to the activity rather than the fragment, so it is looked up
        // on home.
        home.findViewById(R.id.fab).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(PostPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("key_game_id"));
    }

    private static GameHomePostListFragment postsTab(GameHomeActivity home) {
        return (GameHomePostListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameHomePostListFragment).findFirst().orElse(null);
    }
}
