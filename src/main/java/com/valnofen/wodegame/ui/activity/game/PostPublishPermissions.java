/*
 * Gates photo picking in PostPublishActivity behind write-storage permission. If the permission is
 * held, the photo is picked at once; otherwise the system is asked directly, with no rationale
 * step. The activity's forwarded result then leads to pickPhoto or onWriteStorageDenied.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostPublishPermissions {
  /**
   * Kept distinct from the comment screen's code 0 so each helper handles only its own results.
   */
  private static final int REQUEST_CODE = 1;

  private static final String[] PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private PostPublishPermissions() {
  }

  static void pickPhotoWithPermissionCheck(PostPublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.pickPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(PostPublishActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // When targeting below API 23, the real permission state is re-checked rather than
        // trusting the grant array.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
          target.onWriteStorageDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickPhoto();
        } else {
          target.onWriteStorageDenied();
        }
        break;
      default:
        break;
    }
  }
}
