/*
 * Drives the in-app update flow, where MainActivity's version check shows a "new version" dialog
 * and confirming it starts APPUpdateService. That service queues a DownloadManager request for the
 * APK, and on the completion broadcast it starts the package installer and stops itself. A storage
 * denial only shows a toast. An installed version equal to the server's shows no dialog and no
 * toast.
 */
package com.valnofen.wodegame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.widget.DownloadProgressButtonTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

public class APPUpdateServiceTest extends AppTestBase {

    /**
     * This runs both before and after each test, so that file-provider roots cached by another
     * test class cannot leak into this one or out of it.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        DownloadProgressButtonTest.forgetEarlierTests();
    }

    @Test
    public void newerVersionDialogStartsTheServiceWhichInstallsTheDownloadedApk() {
        // As on a device, the public Download folder lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The version check answers asynchronously, so the dialog only appears after the request
        // returns.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.1.0", shadowOf(dialog).getTitle().toString());

        // Storage was granted above, so confirming starts the service at once instead of asking
        // for permission.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(main).getNextStartedService();
        // Robolectric only records the start intent, so the service is built from it here in order
        // to run its code.
        APPUpdateService service = Robolectric.buildService(APPUpdateService.class, start).create().get();
        // should the system kill it mid-download, it starts the service again with this intent, not with none
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 1));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
        // Exactly one download must be queued, and its URI is built from the test server's origin
        // and the advertised 1.1.0 file.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(server.origin() + "/files/wodegame-1.1.0.apk", shadowOf(request).getUri().toString());

        // Marking the request successful and then broadcasting completion is what makes the
        // service hand the APK to the installer and stop.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file name carries the version, as in a name ending "-v1.1.0.apk".
        assertTrue(install.getData().getPath().endsWith("-v1.1.0.apk"));
    }

    @Test
    public void refusedStorageToastsThatTheAppCannotUpdate() {
        // No permission is granted in this test, so the positive button leads to a permission
        // request instead of the service.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝权限将不能更新APP", latestToast());
        // After the denial, no service may have been started.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void currentVersionShowsNothing() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed versionName to the server's "1.1.0" makes the check find nothing
        // newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app).versionName = "1.1.0";
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The requests are let finish before asserting absence, otherwise the nulls could pass
        // only because the response had not arrived.
        letRequestsAnswer();
        assertNull(latestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
