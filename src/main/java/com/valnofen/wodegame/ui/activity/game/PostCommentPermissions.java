/*
 * Gates image picking in PostCommentPublishActivity behind the read-external-storage runtime
 * permission. pickImageWithPermissionCheck calls pickImage at once when the permission is held.
 * Otherwise it either passes the activity a StoragePermissionRequest so it can show a rationale,
 * or asks the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult, which then resumes with pickImage or reports onStorageDenied.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostCommentPermissions {
  /**
   * Results arriving with any other request code are ignored by onRequestPermissionsResult, so
   * this value must stay distinct within the activity.
   */
  private static final int REQUEST_CODE = 0;

  private static final String[] PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private PostCommentPermissions() {
  }

  static void pickImageWithPermissionCheck(PostCommentPublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.pickImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showRationale(new StoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  static void onRequestPermissionsResult(PostCommentPublishActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // For apps targeting below API 23 the grant results are not trusted alone; the actual
        // permission state is re-checked and a missing permission counts as denied.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
          target.onStorageDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickImage();
        } else {
          target.onStorageDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class StoragePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed activity alive; proceed
     * and cancel then do nothing.
     */
    private final WeakReference<PostCommentPublishActivity> weakTarget;

    private StoragePermissionRequest(PostCommentPublishActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PostCommentPublishActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void cancel() {
      PostCommentPublishActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }
}
