/*
 * Checks the two lists under the mine-games screen for user 3. In the played list, tapping the
 * first row's hide button flips its label and stores is_private "0" for game 3 on the server. In
 * the followed list, tapping the first row's follow button shows a toast and removes user 3's
 * game_follows row for game 5.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.personal.FollowedGameListFragment;
import com.valnofen.wodegame.ui.fragment.personal.PlayedGameListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MineGameActivityTest extends AppTestBase {

    @Test
    public void hidesAPlayedGameAndUnfollowsAFollowedOne() {
        login("3");
        MineGameActivity activity = Robolectric.buildActivity(MineGameActivity.class).setup().visible().get();
        // Each list lives in its own fragment, found by class through Screens.
        View played = Screens.fragmentView(activity, PlayedGameListFragment.class);
        waitFor(() -> texts(played, R.id.btn_hide).size() == 2);
        assertEquals(Arrays.asList("暗影剑客", "像素农场"), texts(played, R.id.tv_name));
        assertEquals(Arrays.asList("已隐藏", "隐藏"), texts(played, R.id.btn_hide));
        // findViewById returns the first btn_hide under the fragment, which is the first row's
        // button, the one that starts out in the hidden state.
        played.findViewById(R.id.btn_hide).performClick();
        waitFor(() -> texts(played, R.id.btn_hide).get(0).equals("隐藏"));
        // is_private is compared as the string "0", because the server rows are JSON and read with
        // getAsString.
        assertEquals("0", server.table("played").stream().filter(p -> p.get("uid").getAsString().equals("3")
                && p.get("game_id").getAsString().equals("3")).findFirst().get().get("is_private").getAsString());

        View followed = Screens.fragmentView(activity, FollowedGameListFragment.class);
        waitFor(() -> texts(followed, R.id.btn_follow).size() == 2);
        assertEquals(Arrays.asList("迷雾侦探", "像素农场"), texts(followed, R.id.tv_name));
        followed.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(followed, R.id.btn_follow).get(0).equals("+关注"));
        assertEquals("取消关注", latestToast());
        // The follow row for user 3 and game 5 must be gone entirely; orElse(null) turns "no
        // match" into the null this assertion expects.
        assertNull(server.table("game_follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("game_id").getAsString().equals("5")).findFirst().orElse(null));
    }
}
