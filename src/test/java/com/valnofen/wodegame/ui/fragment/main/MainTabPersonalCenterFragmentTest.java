/*
 * Checks the personal tab of the main screen. Logged in as user 3, the tab shows the server's
 * profile and counts, and my-games opens its screen. Logged out, the tab shows the login prompt. A
 * user with an empty nickname is sent to the login screen by each of the three entries, with a
 * toast asking them to log in.
 */
package com.valnofen.wodegame.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.MineGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class MainTabPersonalCenterFragmentTest extends AppTestBase {

    @Test
    public void personalTabShowsTheServersProfileAndCounts() {
        login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_personal_center).performClick();
        View root = main.findViewById(R.id.fragment_layout);
        // The support count comes last from the server, so the other fields are read only after it
        // has appeared.
        waitFor(() -> texts(root, R.id.tv_support).contains("支持 3"));

        assertEquals(Collections.singletonList("小鹿"), texts(root, R.id.tv_name));
        assertEquals(Collections.singletonList("休闲玩家"), texts(root, R.id.tv_intro));
        assertEquals(Collections.singletonList("关注 2"), texts(root, R.id.tv_follow));
        assertEquals(Collections.singletonList("粉丝 1"), texts(root, R.id.tv_fans));
        // The login prompt is hidden once a profile has loaded.
        assertEquals(View.GONE, root.findViewById(R.id.ll_to_login).getVisibility());
        main.findViewById(R.id.tv_my_game).performClick();
        assertEquals(MineGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutOrNamelessUserIsSentToTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_personal_center).performClick();
        // With no login, the prompt shows and the logged-in block is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_to_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());

        // The test takes the entity returned by login and blanks its nickname, which the tab
        // treats the same as having no login.
        UserInfoEntity nameless = login("3");
        nameless.setNickname("");
        // The changed entity is saved back, because editing the returned copy alone would not
        // reach the user manager.
        UserManager.getInstance().setUserInfo(nameless);
        for (int id : new int[]{R.id.tv_my_game, R.id.tv_my_post, R.id.tv_msg_notification}) {
            // Idling before each click lets the previous start and toast finish, so each entry is
            // checked on its own.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(id).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own click.
            assertEquals(VerifyCodeLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("请先登录！", latestToast());
        }
    }
}
