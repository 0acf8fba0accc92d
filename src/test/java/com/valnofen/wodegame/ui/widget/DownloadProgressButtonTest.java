/*
 * Runs the full download-button flow on GameHomeActivity for game "1". The button starts at
 * "下载游戏". A click downloads the test server's apk until state 3. A second click starts an
 * installer intent with the package-archive MIME type. A PACKAGE_ADDED broadcast, with a launcher
 * activity registered, moves the button to state 4 "打开游戏" and removes the apk. A third click opens
 * that activity. The static downloader and FileProvider state is reset around every test.
 */
package com.valnofen.wodegame.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.utils.FileDownloaderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class DownloadProgressButtonTest extends AppTestBase {
    private static final String PACKAGE = "com.wodegame.demo.starsea";

    /**
     * Robolectric gives each test new folders, while FileDownloader's downloads and listeners
     * (of activities never destroyed) and FileProvider's roots stay in statics: drop those.
     */
    public static void forgetEarlierTests() throws Exception {
        // A private static field, read with get(null); if it is renamed, getDeclaredField throws
        // NoSuchFieldException and the test fails here.
        Field listeners = FileDownloader.class.getDeclaredField("statusListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // FileProvider keeps its path roots per authority in this static map; clearing it makes
        // the next lookup resolve against this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Every download FileDownloader still knows is deleted by its URL, so no earlier file is
        // known when the button is built.
        for (DownloadFileInfo file : FileDownloader.getDownloadFiles()) {
            FileDownloaderHelper.delete(file.getUrl());
        }
    }

    /**
     * Runs both before and after each test, so neither the previous nor the next test sees this
     * one's downloads or listeners.
     */
    @Before
    @After
    public void forgetDownloads() throws Exception {
        forgetEarlierTests();
    }

    @Test
    public void gameHomeButtonDownloadsInstallsThenOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, GameHomeActivity.class).putExtra("key_game_id", "1");
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().visible().get();
        waitFor(() -> home.findViewById(R.id.btn_download) != null);
        DownloadProgressButton button = home.findViewById(R.id.btn_download);
        assertEquals("下载游戏", button.getText().toString());

        button.performClick();
        waitFor(() -> button.getState() == 3);
        assertEquals("下载完成，点击安装", button.getText().toString());
        // The record is looked up by the full URL under server.origin(); 64 * 1024 is 65536 bytes.
        File apk = new File(FileDownloader.getDownloadFile(server.origin() + "/files/starsea-1.2.0.apk").getFilePath());
        assertEquals(64 * 1024, apk.length());

        button.performClick();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The system installs the package and tells who listens.
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".Main");
        // Registering a MAIN/LAUNCHER activity for PACKAGE lets the shadow PackageManager resolve
        // a launch intent for it, which the final click needs.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        // Waiting for the deletion orders the check of state 4 after the broadcast has been
        // handled.
        waitFor(() -> !apk.exists());
        assertEquals(4, button.getState());
        assertEquals("打开游戏", button.getText().toString());

        button.performClick();
        // In state 4 the click must launch exactly the component registered above.
        assertEquals(launcher, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
