/*
 * Gates the download and pause actions of MineDownloadActivity behind the external-storage write
 * permission. Each entry point runs its action at once when the permission is already held.
 * Otherwise it stores a pending request in a static field and asks the system, using a separate
 * request code for each action. The activity has to forward its permission result to
 * handlePermissionResult, which matches the code, runs the stored request's grant when the results
 * pass verification, and clears the pending field either way.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MineDownloadPermissions {
    /**
     * Both arrays hold the same single permission, so granting it for one action also satisfies
     * the check for the other.
     */
    private static final String[] downloadPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] pausePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * handlePermissionResult switches on these codes to tell a download result from a pause
     * result, so they must differ from any other request code the activity uses.
     */
    private static final int downloadRequestCode = 4;
    private static final int pauseRequestCode = 5;

    /**
     * Static, so only one request of each kind can be pending: a second call before the result
     * arrives replaces the first, and its URL is dropped.
     */
    private static GrantableRequest pendingDownloadRequest;
    private static GrantableRequest pendingPauseRequest;

    private MineDownloadPermissions() {
    }

    static void downloadWithPermission(MineDownloadActivity activity, String url) {
        if (PermissionUtils.hasSelfPermissions(activity, downloadPermissions)) {
            activity.startDownload(url);
        } else {
            // The URL is captured now because the action only runs later, from the permission
            // callback.
            pendingDownloadRequest = new DownloadPermissionRequest(activity, url);
            ActivityCompat.requestPermissions(activity, downloadPermissions, downloadRequestCode);
        }

    }

    static void pauseWithPermission(MineDownloadActivity activity, String url) {
        if (PermissionUtils.hasSelfPermissions(activity, pausePermissions)) {
            activity.pauseDownload(url);
        } else {
            pendingPauseRequest = new PausePermissionRequest(activity, url);
            ActivityCompat.requestPermissions(activity, pausePermissions, pauseRequestCode);
        }

    }

    static void handlePermissionResult(MineDownloadActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case downloadRequestCode:
                // With a target SDK below 23 the grant results alone are not used: the live
                // permission state is checked again, and if it is still missing the method returns
                // without clearing the pending request.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, downloadPermissions)) {
                    return;
                }

                // The pending request is cleared on both branches, so a later result with the same
                // code cannot run it a second time.
                if (PermissionUtils.verifyPermissions(grantResults) && pendingDownloadRequest != null) {
                    pendingDownloadRequest.grant();
                    pendingDownloadRequest = null;
                    break;
                } else {
                    pendingDownloadRequest = null;
                    break;
                }

            case pauseRequestCode:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, pausePermissions)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults) && pendingPauseRequest != null) {
                    pendingPauseRequest.grant();
                    pendingPauseRequest = null;
                    break;
                } else {
                    pendingPauseRequest = null;
                    break;
                }
        }

    }

    /**
     * Deferred download action that holds the activity weakly, so a static pending request does
     * not keep a finished activity reachable; proceed and grant return early once the activity is
     * gone.
     */
    private static final class DownloadPermissionRequest implements GrantableRequest {
        private final WeakReference<MineDownloadActivity> activityRef;
        private final String url;

        private DownloadPermissionRequest(MineDownloadActivity activity, String url) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void proceed() {
            MineDownloadActivity activity = this.activityRef.get();

            if (activity == null) {
                return;
            }

            // Asks again with the same code, so the answer also comes back through
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, MineDownloadPermissions.downloadPermissions, MineDownloadPermissions.downloadRequestCode);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            MineDownloadActivity activity = this.activityRef.get();

            if (activity == null) {
                return;
            }

            activity.startDownload(this.url);
        }
    }

    /**
     * Mirrors DownloadPermissionRequest, but uses the pause code and calls
     * pauseDownload.
     */
    private static final class PausePermissionRequest implements GrantableRequest {
        private final WeakReference<MineDownloadActivity> activityRef;
        private final String url;

        private PausePermissionRequest(MineDownloadActivity activity, String url) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void proceed() {
            MineDownloadActivity activity = this.activityRef.get();

            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, MineDownloadPermissions.pausePermissions, MineDownloadPermissions.pauseRequestCode);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            MineDownloadActivity activity = this.activityRef.get();

            if (activity == null) {
                return;
            }

            activity.pauseDownload(this.url);
        }
    }
}
