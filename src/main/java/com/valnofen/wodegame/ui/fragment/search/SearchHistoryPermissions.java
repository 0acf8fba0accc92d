/*
 * Gates history loading on WRITE_EXTERNAL_STORAGE. If the permission is already held,
 * loadHistorySearch is called at once. Otherwise the permission is requested, and the history is
 * loaded when a granted result returns with the matching request code.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class SearchHistoryPermissions {
  private static final String[] STORAGE_PERMISSIONS = { "android.permission.WRITE_EXTERNAL_STORAGE" };

  /**
   * Ties the request to its result in onPermissionResult.
   */
  private static final int REQUEST_CODE_STORAGE = 9;

  private SearchHistoryPermissions() {
  }

  static void requestStoragePermission(SearchHistoryFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
      target.loadHistorySearch();
    } else {
      target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
  }

  static void onPermissionResult(SearchHistoryFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        // For apps targeting below Android M, the grant array is not relied on; the real
        // permission state is re-checked instead.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
                && !PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
          return;
        }
        // Loads the history only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadHistorySearch();
        }
        break;
      default:
        break;
    }
  }
}
