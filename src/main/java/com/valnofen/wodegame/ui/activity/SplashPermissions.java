/*
 * Gates SplashActivity's storage work behind WRITE_EXTERNAL_STORAGE, with a rationale step. When
 * the permission is held it reports a grant at once. When the system says a rationale is due, it
 * hands the activity a SplashPermissionRequest so the activity can show its explanation; otherwise
 * it opens the request with code 8. Results the activity forwards come back through
 * onRequestPermissionsResult as the granted or denied callback.
 */
package com.valnofen.wodegame.ui.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashPermissions {

    private static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 8;

    private SplashPermissions() {

    }

    static void showWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
            // A new request object is made on each call and nothing is stored here, so the
            // rationale UI holds it until it calls proceed or cancel.
            target.showStorageRationale(new SplashPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // A target below API 23 is judged by the live permission state rather than by
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
                    // 目标SDK低于23且没有权限
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class SplashPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> activityRef;

        private SplashPermissionRequest(SplashActivity activity) {
            this.activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void proceed() {
            final SplashActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            final SplashActivity activity = activityRef.get();
            if (activity == null) return;
            // Declining the rationale leads to the same denied callback as refusing the system
            // dialog.
            activity.onStoragePermissionDenied();
        }
    }
}
