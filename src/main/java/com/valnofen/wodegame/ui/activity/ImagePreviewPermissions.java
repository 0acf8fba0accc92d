/*
 * Gates ImagePreviewActivity's storage work behind WRITE_EXTERNAL_STORAGE. showWithPermissionCheck
 * calls onStoragePermissionGranted at once when the permission is held, and otherwise opens the
 * system request. The activity must forward its permission result to onRequestPermissionsResult,
 * which maps it to the granted or denied callback.
 */
package com.valnofen.wodegame.ui.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ImagePreviewPermissions {

    private static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Differs from the codes in MainPermissions and SplashPermissions, so a result carrying
     * another code falls to the default branch and is ignored here.
     */
    private static final int REQUEST_CODE = 2;

    private ImagePreviewPermissions() {

    }

    static void showWithPermissionCheck(ImagePreviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
            target.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(ImagePreviewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // For a target below API 23 this branch goes by the live permission state rather
                // than by grantResults.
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
}
