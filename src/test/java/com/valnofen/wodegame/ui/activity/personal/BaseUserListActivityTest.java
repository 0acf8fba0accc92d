/*
 * Checks that the current user's fan list and follow list show the right users, that the follow
 * button on a fan unfollows them both on screen and in the server's follows table, and that
 * tapping a row opens that user's home page.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class BaseUserListActivityTest extends AppTestBase {

    @Test
    public void myFansAndFollowsListTheUsersAndTheButtonFollowsOrUnfollows() {
        login("3");
        MineFansListActivity fans = Robolectric.buildActivity(MineFansListActivity.class).setup().visible().get();
        // The content root is searched so that texts covers every view on the screen.
        View fansRoot = fans.findViewById(android.R.id.content);
        waitFor(() -> texts(fansRoot, R.id.tv_nickname).size() == 1);
        assertEquals(Collections.singletonList("阿杰"), texts(fansRoot, R.id.tv_nickname));
        assertEquals(Collections.singletonList("已关注"), texts(fansRoot, R.id.btn_follow));
        // User 3 follows fan 2 at the start, so this tap unfollows and shows a toast.
        fansRoot.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> texts(fansRoot, R.id.btn_follow).get(0).equals("+关注"));
        assertEquals("取消关注", latestToast());
        // No follows row from 3 to 2 remains.
        assertEquals(0, server.table("follows").stream().filter(f -> f.get("uid").getAsString().equals("3")
                && f.get("to_uid").getAsString().equals("2")).count());
        // Tapping the first row opens OthersHomeActivity with that fan's uid, 2.
        Screens.row(fansRoot, 0).performClick();
        Intent other = shadowOf(fans).getNextStartedActivity();
        assertEquals(OthersHomeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("2", other.getStringExtra("key_uid"));

        // The follow list is built after the unfollow above, and it still holds one user.
        MineFollowUserListActivity follows = Robolectric.buildActivity(MineFollowUserListActivity.class).setup().visible().get();
        View followsRoot = follows.findViewById(android.R.id.content);
        waitFor(() -> texts(followsRoot, R.id.tv_nickname).size() == 1);
        assertEquals(Collections.singletonList("橘子汽水"), texts(followsRoot, R.id.tv_nickname));
    }
}
