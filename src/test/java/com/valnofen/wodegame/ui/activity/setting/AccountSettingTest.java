/*
 * Drives the account and safety screens end to end: binding and changing the mobile, setting and
 * changing the password, logging out, and editing the profile with a new avatar. Each test logs in
 * a user, opens the safety or main screen, clicks through and checks the started intent, then
 * builds that screen itself, fills its fields and submits. Results are checked on the server's
 * users table, on UserManager's user and, where relevant, on the screen that launched the flow.
 * The helpers keep clicks synchronous by idling the main looper, and read toasts from ToastUtils'
 * own view.
 */
package com.valnofen.wodegame.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.fragment.main.MainTabPersonalCenterFragment;
import com.valnofen.wodegame.ui.fragment.personal.ChangeBindMobileFirstFragment;
import com.valnofen.wodegame.ui.fragment.personal.ChangeBindMobileSecondFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AccountSettingTest extends AppTestBase {

    /**
     * Builds a screen with no intent extras and takes it through setup and visible, so its views
     * are laid out and clickable.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs any work the click handler posted, so the caller
     * can read its result at once.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Activity screen) {
        // Searching from the decor view covers the whole window, including views outside the
        // content area.
        return screen.getWindow().getDecorView();
    }

    /** ToastUtils shows its text in its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the last reset, so waits can compare
        // against it without throwing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static String started(Activity screen) {
        // Consumes the next started intent; if nothing was started the intent is null and this
        // throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Asks for a code for the mobile through the screen's get-code button, waits until the screen
     * has the answer (its toast), so that no later toast is overtaken by it, and types the code.
     */
    private static void enterCode(View root, String mobile) {
        // Clearing toasts first means the wait below only matches a toast shown after this click.
        ShadowToast.reset();
        click(root, R.id.tv_get_code);
        waitFor(() -> "短信验证码已发送到您的手机，请注意查收！".equals(toast()));
        // The code is read from the test server's record for that mobile, so it always matches
        // whatever code was sent.
        type(root, R.id.et_code, server.lastSmsCode(mobile));
    }

    @Test
    public void bindMobileStoresTheNewMobile() {
        login("4");
        SafetySettingActivity safety = open(SafetySettingActivity.class);
        click(root(safety), R.id.ll_bind_mobile);
        assertEquals(BindMobileActivity.class.getName(), started(safety));

        // A fresh BindMobileActivity is built directly instead of from the started intent.
        BindMobileActivity screen = open(BindMobileActivity.class);
        type(root(screen), R.id.et_mobile, "13800000044");
        enterCode(root(screen), "13800000044");
        click(root(screen), R.id.btn_commit);
        waitFor(screen::isFinishing);
        assertEquals("13800000044", server.row("users", "4").get("mobile").getAsString());
        assertEquals("13800000044", UserManager.getInstance().getUserInfo().getMobile());
        // The safety screen, still open underneath, shows the masked mobile: 13800000044 becomes
        // 138****0044, keeping the first three and last four digits.
        assertEquals("138****0044", ((TextView) safety.findViewById(R.id.tv_bind_mobile_tips)).getText().toString());
    }

    @Test
    public void changeBoundMobileSendsTheOldCodeFromStepOneWithTheNewMobile() {
        login("3");
        SafetySettingActivity safety = open(SafetySettingActivity.class);
        click(root(safety), R.id.ll_bind_mobile);
        assertEquals(ChangeBindMobileActivity.class.getName(), started(safety));

        ChangeBindMobileActivity screen = open(ChangeBindMobileActivity.class);
        // Each step's fragment is found by a tag equal to its class name.
        View first = screen.getSupportFragmentManager().findFragmentByTag(ChangeBindMobileFirstFragment.class.getName()).getView();
        type(first, R.id.et_mobile, "13800000003");
        // Step one takes the current mobile, 13800000003, and its code; step two sends a code to
        // the new mobile, 13800000033.
        enterCode(first, "13800000003");
        click(first, R.id.btn_ok);
        // The second step's fragment is looked up only after step one's btn_ok click.
        Fragment secondStep = screen.getSupportFragmentManager().findFragmentByTag(ChangeBindMobileSecondFragment.class.getName());
        View second = secondStep.getView();
        type(second, R.id.et_mobile, "13800000033");
        enterCode(second, "13800000033");
        click(second, R.id.btn_ok);
        waitFor(screen::isFinishing);
        assertEquals("13800000033", server.row("users", "3").get("mobile").getAsString());
        assertEquals("13800000033", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void setPasswordNeedsMatchingEntriesThenSetsIt() {
        login("3");
        SafetySettingActivity safety = open(SafetySettingActivity.class);
        click(root(safety), R.id.tv_setting_password);
        assertEquals(SetPwdActivity.class.getName(), started(safety));

        SetPwdActivity screen = open(SetPwdActivity.class);
        assertEquals("138****0003", ((TextView) screen.findViewById(R.id.tv_mobile)).getText().toString());
        enterCode(root(screen), "13800000003");
        type(root(screen), R.id.et_pwd, "secret1");
        type(root(screen), R.id.et_confirm_password, "secret2");
        click(root(screen), R.id.btn_commit);
        // No wait is needed: the mismatch toast is already there once click() has idled the
        // looper, and the screen stays open.
        assertEquals("两次密码输入不一致！", toast());

        type(root(screen), R.id.et_confirm_password, "secret1");
        click(root(screen), R.id.btn_commit);
        waitFor(screen::isFinishing);
        assertEquals("secret1", server.row("users", "3").get("password").getAsString());
        assertTrue(UserManager.getInstance().getUserInfo().isSetPwd());
        // Once a password is set, the safety screen's label switches to the change-password text.
        assertEquals("修改密码", ((TextView) safety.findViewById(R.id.tv_setting_password)).getText().toString());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        // Marking user 1 as having a password makes the safety screen route to ModifyPwdActivity,
        // whereas user 3 in the previous test went to SetPwdActivity.
        UserInfoEntity user = login("1");
        user.setIsSetPwd(true);
        UserManager.getInstance().setUserInfo(user);
        SafetySettingActivity safety = open(SafetySettingActivity.class);
        click(root(safety), R.id.tv_setting_password);
        assertEquals(ModifyPwdActivity.class.getName(), started(safety));

        ModifyPwdActivity screen = open(ModifyPwdActivity.class);
        // 1234567 is the wrong old password here; 123456 below is accepted, and the new password
        // 654321 is then stored.
        type(root(screen), R.id.et_old_pwd, "1234567");
        type(root(screen), R.id.et_pwd, "654321");
        type(root(screen), R.id.et_confirm_password, "654321");
        click(root(screen), R.id.btn_commit);
        waitFor(() -> "原密码错误".equals(toast()));
        // A wrong old password leaves the screen open so the user can retry.
        assertFalse(screen.isFinishing());

        type(root(screen), R.id.et_old_pwd, "123456");
        click(root(screen), R.id.btn_commit);
        waitFor(screen::isFinishing);
        assertEquals("654321", server.row("users", "1").get("password").getAsString());
    }

    @Test
    public void logoutAfterConfirmingClearsTheUser() {
        login("3");
        SafetySettingActivity safety = open(SafetySettingActivity.class);
        click(root(safety), R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work triggered by the dialog's positive button before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(safety.isFinishing());
        // Logout is checked in three places: the in-memory user, the stored user and the
        // is_logged_in preference, whose default of true makes a missing key fail.
        assertNull(UserManager.getInstance().getUserInfo().getId());
        assertNull(LSApplication.getStorage().getUserInfo().getId());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("wodegame", Context.MODE_PRIVATE)
                .getBoolean("is_logged_in", true));
    }

    @Test
    public void editProfileUploadsTheCroppedAvatarAndThePersonalCentreShowsTheEdit() throws IOException {
        login("3");
        // Camera and storage permissions are granted up front, so tapping the camera option leads
        // straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        click(root(main), R.id.rb_personal_center);
        click(root(main), R.id.rl_login);
        assertEquals(EditPersonalInfoActivity.class.getName(), started(main));

        EditPersonalInfoActivity screen = open(EditPersonalInfoActivity.class);
        click(root(screen), R.id.ll_avatar);
        // The avatar picker is a separate window; the last view the window manager holds is the
        // one just added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1), R.id.tv_camera);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returning OK from the camera makes the screen start a crop, and the test writes that
        // crop's EXTRA_OUTPUT file itself.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        File cropped = new File(((android.net.Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // a photo from the gallery whose crop is cancelled leaves the cropped one to be saved
        click(root(screen), R.id.ll_avatar);
        windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1), R.id.tv_gallery);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(cropped)));
        // The intent started after the gallery result is the crop request, and it is answered with
        // RESULT_CANCELED.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        type(root(screen), R.id.et_nickname, "小鹿改名");
        click(root(screen), R.id.btn_save);
        waitFor(screen::isFinishing);
        String avatar = server.row("users", "3").get("avatar").getAsString();
        // The avatar must contain "upload-", showing the saved file went through the server's
        // upload; the avatar string is the failure message.
        assertTrue(avatar, avatar.contains("upload-"));
        assertEquals("小鹿改名", server.row("users", "3").get("nickname").getAsString());
        // The stored user picks up the same avatar string the server saved.
        assertEquals(avatar, LSApplication.getStorage().getUserInfo().getAvatar());
        // The personal centre tab of the main screen opened earlier must show the new nickname
        // without being reopened.
        View personal = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTabPersonalCenterFragment).findFirst().get().getView();
        assertEquals("小鹿改名", ((TextView) personal.findViewById(R.id.tv_name)).getText().toString());
    }
}
