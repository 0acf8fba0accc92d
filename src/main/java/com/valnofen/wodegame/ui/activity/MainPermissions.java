/*
 * Runs MainActivity.downloadUpdateApk directly when storage permission is already held. Otherwise
 * it parks the url and version name in pendingRequest and opens the system request with code 3.
 * The activity forwards the result to onRequestPermissionsResult, which either reports denial or
 * replays the parked call through grant(), then clears the slot.
 */
package com.valnofen.wodegame.ui.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Gates downloadUpdateApk behind the storage permission, carrying the download url and version
 * name across the system dialog.
 */
final class MainPermissions {

    private static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 3;

    private MainPermissions() {

    }

    /**
     * Static and single-slot: a second call before the result arrives replaces the first call's
     * url and version name.
     */
    private static GrantableRequest pendingRequest;

    static void showWithPermissionCheck(MainActivity target, String url, String versionName) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
            target.downloadUpdateApk(url, versionName);
        } else {
            // The request keeps only a weak reference, so the static slot does not keep the
            // activity alive; if the activity has been collected by the time the result arrives,
            // grant() does nothing.
            pendingRequest = new MainPermissionRequest(target, url, versionName);
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // On a pre-23 target lacking the permission, this reports the refusal and returns
                // without clearing pendingRequest.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
                    // 目标SDK低于23且没有权限
                    target.onStoragePermissionDenied();
                    return;
                }
                // Denial goes straight to the activity. A grant while the slot is empty runs
                // nothing.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionDenied();
                } else if (pendingRequest != null) {
                    pendingRequest.grant();
                }
                // Cleared on both outcomes, so a later result cannot replay an old url.
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class MainPermissionRequest implements GrantableRequest {
        private final WeakReference<MainActivity> activityRef;
        private final String url;
        private final String versionName;

        private MainPermissionRequest(MainActivity activity, String url, String versionName) {
            this.activityRef = new WeakReference<MainActivity>(activity);
            this.url = url;
            this.versionName = versionName;
        }

        @Override
        public void proceed() {
            final MainActivity activity = activityRef.get();
            if (activity == null) return;
            // Re-issues the same request code, so this outcome also returns to
            // onRequestPermissionsResult like the first request.
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_CODE);
        }

        @Override
        public void grant() {
            final MainActivity activity = activityRef.get();
            if (activity == null) return;
            activity.downloadUpdateApk(url, versionName);
        }

        @Override
        public void cancel() {

        }
    }
}
