/*
 * Runs real downloads of seeded games from the fake server through FileDownloaderHelper, then
 * checks how MineDownloadActivity lists, edits, deletes and retries them. Downloads are started
 * before the list screen is set up, so it loads records that are already complete or failed. Every
 * test forgets earlier downloads both before and after it runs, so FileDownloader's records never
 * leak across tests. Storage is granted up front, so the downloads write their files without a
 * permission prompt.
 */
package com.valnofen.wodegame.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.widget.DownloadProgressButtonTest;
import com.valnofen.wodegame.utils.FileDownloaderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;

import java.io.File;
import java.util.Arrays;

public class MineDownloadActivityTest extends AppTestBase {

    /**
     * Storage is granted and old downloads are forgotten before each test, so the records seen are
     * only this test's.
     */
    @Before
    public void grantStorage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadProgressButtonTest.forgetEarlierTests();
    }

    @After
    public void forgetDownloads() throws Exception {
        DownloadProgressButtonTest.forgetEarlierTests();
    }

    /** A seeded game as the game home has it, its package at path on the server. */
    private static GameInfoEntity game(String id, String path) {
        // The game is parsed from its seeded row, and its package url is pointed at the given path
        // on the fake server.
        GameInfoEntity game = new Gson().fromJson(server.row("games", id), GameInfoEntity.class);
        game.setAndroid_url(server.origin() + path);
        return game;
    }

    @Test
    public void myDownloadsListsEditsSelectsAllAndDeletesWithTheFiles() {
        // MainActivity is the context the downloads start from; its personal center then leads to
        // MineDownloadActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FileDownloaderHelper.start(main, game("1", "/files/starsea-1.2.0.apk"));
        FileDownloaderHelper.start(main, game("2", "/files/pixelfarm-2.0.1.apk"));
        waitFor(() -> FileDownloader.getDownloadFiles().stream().allMatch(f -> f.getStatus() == Status.DOWNLOAD_STATUS_COMPLETED));
        // File paths are kept before the delete, to check afterwards that the files on disk went
        // too.
        File[] apks = FileDownloader.getDownloadFiles().stream().map(f -> new File(f.getFilePath())).toArray(File[]::new);

        main.findViewById(R.id.rb_personal_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_my_download).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MineDownloadActivity mine = Robolectric.buildActivity(MineDownloadActivity.class, next).setup().visible().get();
        View list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("星海远征", "像素农场"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("安装", "安装"), texts(list, R.id.btn_download));

        mine.findViewById(R.id.tv_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In edit mode the right title becomes the cancel-edit label, and the edit bar is shown.
        assertEquals("取消编辑", texts(mine.getWindow().getDecorView(), R.id.tv_right_title).get(0));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_edit).getVisibility());
        mine.findViewById(R.id.tv_all_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select all shows a checkbox on both rows, and the first one is checked.
        assertEquals(2, texts(list, R.id.checkbox).size());
        assertTrue(((CheckBox) list.findViewById(R.id.checkbox)).isChecked());

        mine.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The records go first; the extra idle then lets the screen refresh before the files, rows
        // and edit bar are checked.
        waitFor(() -> FileDownloader.getDownloadFiles().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apks[0].exists() || apks[1].exists());
        assertEquals(0, texts(list, R.id.tv_name).size());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void aTickStaysOnItsRowWhenAnInstalledGameLeavesTheList() {
        // The activity is created but not set up, so it serves as the download context before the
        // list screen loads.
        ActivityController<MineDownloadActivity> controller = Robolectric.buildActivity(MineDownloadActivity.class);
        FileDownloaderHelper.start(controller.get(), game("1", "/files/starsea-1.2.0.apk"));
        FileDownloaderHelper.start(controller.get(), game("2", "/files/pixelfarm-2.0.1.apk"));
        FileDownloaderHelper.start(controller.get(), game("3", "/files/shadowblade-1.0.5.apk"));
        waitFor(() -> FileDownloader.getDownloadFiles().stream().allMatch(f -> f.getStatus() == Status.DOWNLOAD_STATUS_COMPLETED));
        MineDownloadActivity mine = controller.setup().visible().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list, R.id.tv_name).size() == 3);

        mine.findViewById(R.id.tv_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the row at position 1, the second game, is ticked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        // A package-added broadcast for the first game's package takes that game off the list.
        mine.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.wodegame.demo.starsea")));
        // The ticked game moves from position 1 to position 0 and keeps its tick.
        waitFor(() -> texts(list, R.id.tv_name).equals(Arrays.asList("像素农场", "暗影剑客")));

        mine.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves a single download record, and the unticked game is the only row left.
        waitFor(() -> FileDownloader.getDownloadFiles().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("暗影剑客"), texts(list, R.id.tv_name));
    }

    @Test
    public void failedDownloadShowsTheErrorAndTheButtonRetriesIt() {
        ActivityController<MineDownloadActivity> controller = Robolectric.buildActivity(MineDownloadActivity.class);
        // The path is expected to fail on the server, and the same url is used to look up the
        // download record.
        String url = server.origin() + "/files/gone.zip";
        FileDownloaderHelper.start(controller.get(), game("3", "/files/gone.zip"));
        waitFor(() -> FileDownloader.getDownloadFile(url).getStatus() == Status.DOWNLOAD_STATUS_ERROR);

        MineDownloadActivity mine = controller.setup().visible().get();
        View list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list, R.id.tv_status_tips).size() == 1);
        assertEquals("下载异常，请稍后再试", texts(list, R.id.tv_status_tips).get(0));
        assertEquals("继续", texts(list, R.id.btn_download).get(0));

        // The toast count is taken before the click, so the wait only passes on a new toast.
        int toasts = ShadowToast.shownToastCount();
        list.findViewById(R.id.btn_download).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The retry fails again with a toast, and the row keeps its error text.
        assertEquals("下载失败,请稍后再试", latestToast());
        assertEquals("下载异常，请稍后再试", texts(list, R.id.tv_status_tips).get(0));
    }
}
