/*
 * Tests the login screens: SMS code login, password login, platform login through UMShareAPI, and
 * password reset, all against the fake server. The helpers open a screen, type into a view, and
 * click while draining the main looper, so synchronous checks and toasts are visible right after a
 * click. toast() reads ToastUtils' custom view, not the toast's plain text. Platform accounts are
 * faked with UMShareAPI.setPlatformInfo and cleared after each test.
 */
package com.valnofen.wodegame.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.common.AppConstants;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.ui.activity.base.BaseWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginTest extends AppTestBase {

    /**
     * An EventBus subscriber that keeps every UserEvent it receives, in order.
     */
    public static class Events {
        final List<UserEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(UserEvent event) {
            seen.add(event);
        }
    }

    /**
     * Builds a screen with no intent extras, then starts and shows it.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The idle after the click runs posted work such as toasts, so checks that do not wait can
     * follow.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils shows its text in its own view. */
    static String toast() {
        // Returns null when no toast has been shown.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /**
     * Gives the class name of the next activity the screen started and consumes it from the
     * shadow's queue.
     */
    static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clears every platform's fake account, so a login set up in one test does not carry over to
     * the next.
     */
    @After
    public void signOutOfPlatforms() {
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setPlatformInfo(platform, null);
        }
    }

    @Test
    public void smsCodeLoginCountsDownStoresTheUserAndPostsTheLoginEvent() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        VerifyCodeLoginActivity login = open(VerifyCodeLoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_code);

        type(login, R.id.et_mobile, "13800000003");
        click(login, R.id.tv_get_code);
        // Asking for a code disables the button while its countdown runs.
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // The code is read from the server's record of what it sent to that mobile.
        type(login, R.id.et_code, server.lastSmsCode("13800000003"));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        assertEquals("3", UserManager.getInstance().getUserInfo().getId());
        assertTrue(events.seen.get(0).isLoginEvent());
        // Moving the clock ahead 121 seconds ends the countdown, and the button's label comes
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void codeLoginRefusesAnEmptyMobileAnEmptyCodeAndAWrongCode() {
        VerifyCodeLoginActivity login = open(VerifyCodeLoginActivity.class);
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", toast());
        // With no mobile typed, no code is sent at all.
        assertNull(server.lastSmsCode(""));

        // A 10-digit mobile is refused as malformed before the code is checked.
        type(login, R.id.et_mobile, "1380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_mobile, "13800000003");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        type(login, R.id.et_code, "12345");
        click(login, R.id.btn_login);
        // A wrong code is refused by the server, so this toast comes later and is waited for; the
        // screen stays open and no user is stored.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo().getId());
    }

    @Test
    public void thirdPartyLoginSendsThePlatformAccountAndStoresTheUser() {
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "qq-openid-4");
        qq.put("name", "风之子");
        qq.put("gender", "男");
        qq.put("iconurl", "http://qq.example/4.png");
        qq.put("access_token", "qq-token");
        // The account the QQ platform will return, with openid as its id field.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, qq);
        VerifyCodeLoginActivity login = open(VerifyCodeLoginActivity.class);
        click(login, R.id.iv_qq_login);
        waitFor(login::isFinishing);
        assertEquals("4", UserManager.getInstance().getUserInfo().getId());

        // Weibo's id comes as uid and is sent as a new openid with reg_type 5.
        Map<String, String> weibo = new HashMap<>();
        weibo.put("uid", "wb-77");
        weibo.put("name", "微博玩家");
        weibo.put("gender", "女");
        weibo.put("iconurl", "http://weibo.example/77.png");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.SINA, weibo);
        VerifyCodeLoginActivity again = open(VerifyCodeLoginActivity.class);
        click(again, R.id.iv_sina_login);
        waitFor(again::isFinishing);
        // The new user's row is looked up by the id just stored, to check the values that were
        // sent.
        JsonObject user = server.row("users", UserManager.getInstance().getUserInfo().getId());
        assertEquals("wb-77", user.get("openid").getAsString());
        assertEquals("5", user.get("reg_type").getAsString());
        assertEquals("微博玩家", user.get("nickname").getAsString());

        // No WeChat account signed in: the platform answers with an error.
        VerifyCodeLoginActivity third = open(VerifyCodeLoginActivity.class);
        click(third, R.id.iv_wechat_login);
        waitFor(() -> "登录失败，请稍后再试".equals(toast()));
        assertFalse(third.isFinishing());
    }

    @Test
    public void userAgreementOpensTheProtocolPage() {
        VerifyCodeLoginActivity login = open(VerifyCodeLoginActivity.class);
        click(login, R.id.tv_to_user_agreement);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConstants.PROTOCOL_URL, page.getStringExtra(BaseWebViewActivity.KEY_URL));
    }

    @Test
    public void passwordLoginIsReachedFromTheLoginScreenAndChecksThePassword() {
        VerifyCodeLoginActivity login = open(VerifyCodeLoginActivity.class);
        // The right title of the code login screen starts PasswordLoginActivity; the test then
        // opens that screen on its own.
        click(login, R.id.tv_right_title);
        assertEquals(PasswordLoginActivity.class.getName(), started(login));

        PasswordLoginActivity screen = open(PasswordLoginActivity.class);
        type(screen, R.id.et_mobile, "13800000001");
        type(screen, R.id.et_pwd, "654321");
        click(screen, R.id.btn_login);
        // A wrong password leaves no user stored, and the correct one finishes the screen as user
        // 1.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertNull(UserManager.getInstance().getUserInfo().getId());

        type(screen, R.id.et_pwd, "123456");
        click(screen, R.id.btn_login);
        waitFor(screen::isFinishing);
        assertEquals("1", UserManager.getInstance().getUserInfo().getId());
    }

    @Test
    public void findPasswordResetsThePasswordWhenBothEntriesMatch() {
        PasswordLoginActivity passwordLogin = open(PasswordLoginActivity.class);
        click(passwordLogin, R.id.tv_forget_password);
        assertEquals(FindPasswordActivity.class.getName(), started(passwordLogin));

        FindPasswordActivity screen = open(FindPasswordActivity.class);
        type(screen, R.id.et_mobile, "13800000005");
        // The toast record is cleared first, so only a toast shown after this click can satisfy
        // the wait.
        ShadowToast.reset();
        click(screen, R.id.tv_get_code);
        // The screen's own answer, so that it cannot overtake the toast checked below.
        waitFor(() -> "短信验证码已发送到您的手机，请注意查收！".equals(toast()));
        type(screen, R.id.et_code, server.lastSmsCode("13800000005"));
        type(screen, R.id.et_pwd, "newpass1");
        type(screen, R.id.et_confirm_password, "newpass2");
        click(screen, R.id.btn_commit);
        // The mismatch is checked on screen without a request, so the toast is there right after
        // the click.
        assertEquals("两次密码输入不一致！", toast());

        type(screen, R.id.et_confirm_password, "newpass1");
        click(screen, R.id.btn_commit);
        waitFor(screen::isFinishing);
        // A matching pair is stored on the server as the user's new password.
        assertEquals("newpass1", server.row("users", "5").get("password").getAsString());
    }
}
