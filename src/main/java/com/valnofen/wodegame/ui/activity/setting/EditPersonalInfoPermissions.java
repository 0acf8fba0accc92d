/*
 * Gates the photo actions of EditPersonalInfoActivity behind runtime permissions. Each check
 * method runs its action at once when every permission in its group is held; otherwise it asks the
 * system, tagging the request with a request code. onRequestPermissionsResult later maps that code
 * back to the same action or to a denial callback. The caller must pass the platform's permission
 * result to onRequestPermissionsResult, or neither flow gets past the request.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditPersonalInfoPermissions {
    /**
     * Request codes tell the two flows apart in the result callback, so they must stay distinct
     * from each other.
     */
    private static final int REQUEST_CAMERA = 6;
    /**
     * Taking a photo needs both camera and storage write access, and takePhoto runs only when both
     * are held.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_STORAGE = 7;
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private EditPersonalInfoPermissions() {
    }

    static void checkCameraPermission(EditPersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void checkStoragePermission(EditPersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.pickPhoto();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    /**
     * requestCode and grantResults must be the values the platform delivered for a request made by
     * one of the two check methods.
     */
    static void onRequestPermissionsResult(EditPersonalInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // For apps targeting below API 23 (M), the decision comes from the current
                // permission state rather than from grantResults, and a missing permission ends in
                // the denial callback.
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            case REQUEST_STORAGE:
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickPhoto();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            // Unknown request codes fall through without any callback.
            default:
                break;
        }
    }
}
