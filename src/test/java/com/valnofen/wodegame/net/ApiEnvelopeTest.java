/*
 * Each test prepares the test server or the device, starts a screen or calls ApiService directly,
 * and drives the looper until the visible result appears: an updated text view, a toast, the
 * offline dialog, a cached list or an ApiException message. The offline dialog is found by
 * scanning shown dialogs for a positive button labelled 去登录. Requests go through the app's own
 * ApiClient, so converters and error mapping run as in the app.
 */
package com.valnofen.wodegame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.HomePostItemEntity;
import com.valnofen.wodegame.entity.base.StatusEntity;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.http.exception.ErrorHandler;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.converter.GsonConverterFactory;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.fragment.main.MainTabPersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Requests of the main screen's presenters go through ApiClient to the server stand-in, and the
 * envelope's code decides what the screen gets: the data, a toast of the message, or (1000) a
 * logout with the top activity's dialog leading to the login screen.
 */
public class ApiEnvelopeTest extends AppTestBase {

    @Test
    public void codeOneHandsTheDataToTheScreen() {
        UserInfoEntity user = login("3");
        // The stored nickname is made to differ from the server row, so the shown name can only
        // match if the fetched profile replaced it.
        user.setNickname("旧昵称");
        UserManager.getInstance().setUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Clicking the tab shows the personal center fragment whose name view is read below.
        main.findViewById(R.id.rb_personal_center).performClick();

        String nickname = server.row("users", "3").get("nickname").getAsString();
        // The fragment is found by type; get() fails the test if the tab created none.
        TextView name = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTabPersonalCenterFragment).findFirst().get().getView().findViewById(R.id.tv_name);
        waitFor(() -> nickname.contentEquals(name.getText()));
        // Also checks the new nickname was written back to UserManager, not only shown.
        assertEquals(nickname, UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void anotherCodeToastsTheServerMessage() {
        // key_uid 99 names no seeded user, so the server answers with a non-success code and a
        // message.
        Intent unknownUser = new Intent().putExtra("key_uid", "99");
        Robolectric.buildActivity(OthersHomeActivity.class, unknownUser).setup();
        waitFor(() -> "用户不存在".equals(latestToast()));
        // A plain error code must not raise the logout dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void code1000LogsOutAndTheTopActivityOffersLogin() throws Exception {
        login("3");
        server.reset(); // the stored token is no longer known to the server

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AlertDialog[] offline = new AlertDialog[1];
        // The one-element array lets the lambda hand back the dialog it found, since a captured
        // local must be effectively final.
        waitFor(() -> (offline[0] = offlineDialog()) != null);
        assertEquals("登录已失效，请重新登录", shadowOf(offline[0]).getMessage().toString());
        // hasNickname being false shows the stored user was cleared by the logout.
        assertFalse(UserManager.getInstance().hasNickname());

        // Tapping 去登录 should start the login screen from the activity on top, here main.
        offline[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VerifyCodeLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineAListIsReadFromTheCache() {
        ApiService api = ApiClient.getInstance().getApiService();
        // blockingFirst waits on this thread for the answer, so this first call is made while
        // online.
        HomePostItemEntity first = api.getPostList("1", "new").blockingFirst().getData().get(0);
        // The server's copy now differs, so a matching title proves the second read did not come
        // from the server.
        server.edit("posts", first.getId(), post -> post.addProperty("title", "改过的标题"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report that it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(first.getTitle(), api.getPostList("1", "new").blockingFirst().getData().get(0).getTitle());
    }

    @Test
    public void aBodyThatIsNotJsonIsAParseError() throws Exception {
        try {
            // An HTML body cannot parse as JSON, so the converter throws, and ErrorHandler maps
            // that to the parse-error message.
            GsonConverterFactory.createDefault().responseBodyConverter(StatusEntity.class, new Annotation[0], null)
                    .convert(ResponseBody.create(MediaType.parse("text/html"), "<html>502 Bad Gateway</html>"));
            // Reaching here means the converter accepted a non-JSON body, which fails the test.
            fail();
        } catch (RuntimeException e) {
            assertEquals("数据解析失败", ErrorHandler.toApiException(e).getErrorMessage());
        }
    }

    private static AlertDialog offlineDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The positive-button label tells the logout dialog apart from other dialogs, and
            // isShowing skips ones already dismissed.
            if (dialog instanceof AlertDialog && dialog.isShowing() && "去登录".contentEquals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
