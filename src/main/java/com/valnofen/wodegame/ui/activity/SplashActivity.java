/*
 * Serves as the entry screen. It first closes itself when it is not the root of its task, so a
 * relaunch into a running task goes no further. Otherwise it asks for write-storage permission,
 * with a rationale dialog when one is due. Granted or denied, it waits three seconds and then
 * opens the guide on first use or the main screen, and finishes. initData sets landscape
 * fullscreen for the video player and prepares RichText's cache directory.
 */
package com.valnofen.wodegame.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.jzvd.JzvdStd;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;
import com.valnofen.wodegame.utils.DialogUtils;
import com.zzhoujay.richtext.RichText;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends BaseActivity {
    private final Handler navigateHandler = new Handler();

    /**
     * NEW_TASK lets a non-activity context start this screen. The push bundle rides along, and
     * MainActivity.start later copies it from this splash's intent.
     */
    public static void start(Context context, Bundle pushBundle) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_push_extra_bundle", pushBundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // A splash that is not the task root finishes without asking for permission or navigating.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        SplashPermissions.showWithPermissionCheck(this);
    }

    @Override
    protected void initData() {
        //初始化lib
        initLibraries();
    }

    private void initLibraries() {
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RichText.initCacheDir(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Both the granted and denied outcomes lead to the same delayed navigation. Denial only limits
     * later features.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionGranted() {
        delayThenNavigate();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        delayThenNavigate();
    }

    private void delayThenNavigate() {
        // The handler posts to the thread that created it, so navigateNext runs there after 3000
        // ms unless onDestroy removes it first.
        navigateHandler.postDelayed(() -> navigateNext(), 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay opens nothing afterwards.
        navigateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateNext() {
        // The flag is cleared right after the guide opens, so later launches go straight to
        // MainActivity. Finishing afterwards removes the splash from the back stack.
        if (LSApplication.getInstance().isGuideNeeded()) {
            GuideActivity.start(this);
            LSApplication.getInstance().setGuideNeeded(false);
        }
        else {
            MainActivity.start(this);
        }
        finish();
    }

    /**
     * Proceed continues the permission request. Cancel is treated as a denial, which still
     * navigates onward after the delay.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        DialogUtils.showMaterialDialog(this, "APP需要用到存储权限，如果拒绝，部分功能使用将受到影响", "授权",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    request.proceed();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    request.cancel();
                }
            });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
        @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to SplashPermissions is what lets the granted and denied callbacks above run.
        SplashPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
