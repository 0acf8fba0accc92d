/*
 * Hosts the four main tabs in a FragmentFrameLayout and switches between them from a bottom
 * RadioGroup. Before the views are built, a push payload carried in the launch intent opens a game
 * or post screen on top. A daemon Timer and onResume both ask MinePresenter for unread messages,
 * and the presenter reports back through setHasNewMsg, which stores the flag app-wide and
 * broadcasts NewMsgEvent. initData starts an update check that ends in showUpdate's dialog, and
 * the download waits for the storage permission that MainPermissions checks. The back key closes
 * every tracked activity only on a second press within two seconds.
 */
package com.valnofen.wodegame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.valnofen.libumeng.ShareHelper;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.AppUpdateEntity;
import com.valnofen.wodegame.entity.PushExtraEntity;
import com.valnofen.wodegame.manager.ActivityTracker;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.NewMsgEvent;
import com.valnofen.wodegame.manager.event.object.NotHomeTabEvent;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.presenter.mine.MinePresenter;
import com.valnofen.wodegame.view.profile.AppUpdateView;
import com.valnofen.wodegame.service.APPUpdateService;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.fragment.main.MainTabGroupFragment;
import com.valnofen.wodegame.ui.fragment.main.MainTabHomeFragment;
import com.valnofen.wodegame.ui.fragment.main.MainTabPersonalCenterFragment;
import com.valnofen.wodegame.ui.fragment.main.RankFragment;
import com.valnofen.wodegame.ui.widget.frglayout.FragmentFrameAdapter;
import com.valnofen.wodegame.ui.widget.frglayout.FragmentFrameLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.wlf.filedownloader.FileDownloader;
import org.json.JSONException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseMVPActivity
        implements AppUpdateView {

    /**
     * Passing true makes this a daemon timer, so its thread cannot keep the process alive.
     * onDestroy cancels it, and a cancelled Timer cannot schedule again, so it serves only this
     * activity instance.
     */
    private final Timer timer = new Timer(true);
    @BindView(R.id.fragment_layout)
    FragmentFrameLayout fragmentLayout;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    /**
     * Starts at 0, so the first back press always shows the exit toast, because the current time
     * minus 0 is far above 2000.
     */
    private long lastExitClickTime;

    /**
     * 轮询最新新消息的timer
     */
    private final TimerTask newMessagePollTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer's background thread, not the UI thread. It checks only for users
            // with a nickname, using the same guard as onResume. The cast holds because
            // createPresenter always supplies a MinePresenter.
            if (UserManager.getInstance().hasNickname()) {
                ((MinePresenter) presenter).checkUnreadMessage();
            }
        }
    };
    /**
     * Index of the tab last tapped, kept apart from the RadioGroup so onViewClicked can tell a
     * repeat tap on the current tab. It starts at 0 to match the home tab shown first in
     * initViews.
     */
    private int currentTabIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        // Every (MinePresenter) cast in this class depends on this delegation returning a
        // MinePresenter.
        return createMainPresenter();
    }

    /**
     * Opens the main screen with a fade transition. The push bundle is copied from the caller's
     * own intent under the same key, so preCreate here can still route it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Copied only when present, so a normal launch carries no push extra.
        if (activity.getIntent().getBundleExtra("key_push_extra_bundle") != null) {
            intent.putExtra("key_push_extra_bundle",
                activity.getIntent().getBundleExtra("key_push_extra_bundle"));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in,
            android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        //处理推送
        Bundle pushBundle = getIntent().getBundleExtra(
            "key_push_extra_bundle");
        // A game push opens GameHomeActivity with the game id, and a post push opens
        // PostDetailActivity with the post id. Any other type, or a JSONException while parsing,
        // leaves the main screen as it is. The exception is only printed.
        if (pushBundle != null) {
            try {
                PushExtraEntity entity = PushExtraEntity.parsePushBundle(pushBundle);
                if (entity.isTypeGame()) {
                    //打开游戏
                    GameHomeActivity.start((Context) this, entity.getGameId());
                }
                else if (entity.isTypePost()) {
                    //打开动态
                    PostDetailActivity.start((Context) this, entity.getPostId());
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViews() {

        //设置fragment
        fragmentLayout.setFrameAdapter(
            new MainFragmentAdapter(getSupportFragmentManager()));
        // Home, index 0, is shown first, matching the initial currentTabIndex.
        fragmentLayout.setCurrentItem(0);
        // Maps checked radio ids to frame indices. After this, polling is scheduled with no
        // initial delay and repeats every 10000 ms until onDestroy cancels the timer.
        rgBottom.setOnCheckedChangeListener(
            (group, checkedId) -> switchTab(group, checkedId));
        // 开启轮询任务
        timer.schedule(newMessagePollTask, 0, 10000);
    }

    /**
     * Index order 0 home, 1 group, 2 rank, 3 personal centre must match MainFragmentAdapter's
     * list. Any id other than home posts NotHomeTabEvent, including an unknown id that leaves the
     * frame unchanged.
     */
    private void switchTab(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                fragmentLayout.setCurrentItem(0);
                break;
            case R.id.rb_group:
                fragmentLayout.setCurrentItem(1);
                break;
            case R.id.rb_rank:
                fragmentLayout.setCurrentItem(2);
                break;
            case R.id.rb_personal_center:
                fragmentLayout.setCurrentItem(3);
                break;
            default:
                break;
        }
        if (checkedId != R.id.rb_home) {
            EventBusHelper.post(new NotHomeTabEvent());
        }
    }

    @Override
    protected void initData() {
        ((MinePresenter) presenter).checkAppUpdate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The video player gets the key first, for example to leave fullscreen, and the press
            // ends there.
            if (Jzvd.backPress()) {
                return true;
            }
            // Example: a press at t=10000 with last=0 shows the toast and stores 10000. A press at
            // 11500 gives a difference of 1500, which is not above 2000, so all activities close.
            // A press at 12600 instead gives 2600, which shows the toast again. Back always
            // returns true here, so the default finish never runs.
            if (System.currentTimeMillis() - lastExitClickTime > 2000) {
                showToast("再按一次退出应用");
                lastExitClickTime = System.currentTimeMillis();
            }
            else {
                ActivityTracker.getInstance().finishAll();
                RichText.recycle();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the downloader and share helper, and cancels the timer so no poll fires after
        // the screen is gone.
        FileDownloader.release();
        ShareHelper.release(this);

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
        final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on so ShareHelper can complete share flows started from this screen.
        ShareHelper.handleActivityResult(this, requestCode, resultCode, intent);
    }

    public MinePresenter createMainPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread flag immediately on return instead of waiting up to 10 seconds for
        // the next poll.
        if (UserManager.getInstance().hasNickname()) {
            ((MinePresenter) presenter).checkUnreadMessage();
        }
    }

    @Override
    public void showUpdate(AppUpdateEntity entity) {
        // Not cancelable, so the user must choose update or cancel.
        new AlertDialog.Builder(this)
            .setMessage(entity.getDescription())
            .setTitle("发现新版本 v" + entity.getLatestVersion())
            .setCancelable(false)
            .setIcon(R.drawable.ic_roket)
            .setPositiveButton("立即更新",
                (dialog, which) -> onUpdateConfirmed(entity, dialog, which))
            .setNegativeButton("取消", (dialog, which) -> onUpdateCancelled(dialog, which))
            .create()
            .show();
    }

    private void onUpdateConfirmed(AppUpdateEntity entity,
        DialogInterface dialog, int which) {
        // An empty download URL only shows a toast, and no permission request or download starts.
        if (TextUtils.isEmpty(entity.getDownloadUrl())) {
            showToast("下载链接出错~");
            return;
        }
        // Hands the URL and version to MainPermissions for the storage-permission check that
        // guards downloadUpdateApk.
        MainPermissions.showWithPermissionCheck(this,
            entity.getDownloadUrl(), entity.getLatestVersion());
    }

    private static void onUpdateCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void setHasNewMsg(boolean active) {
        // The flag is stored on the application so other screens can read it, and the event lets
        // current subscribers update at once.
        LSApplication.getInstance().setHasNewMsg(active);
        EventBusHelper.post(new NewMsgEvent(active));
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downloadUpdateApk(String url, String versionName) {
        showToast("后台下载更新中...");
        APPUpdateService.start(this, url, versionName);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        showToast("拒绝权限将不能更新APP");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
        @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Forwarding to MainPermissions is what lets the annotated granted and denied callbacks
        // run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.rb_home, R.id.rb_rank, R.id.rb_group, R.id.rb_personal_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                if (currentTabIndex == 0) {
                    EventBusHelper.post(new TopEvent(0));
                }
                currentTabIndex = 0;
                break;
            case R.id.rb_rank:
                if (currentTabIndex == 2) {
                    EventBusHelper.post(new TopEvent(2));
                }
                currentTabIndex = 2;
                break;
            case R.id.rb_group:
                if (currentTabIndex == 1) {
                    EventBusHelper.post(new TopEvent(1));
                }
                currentTabIndex = 1;
                break;
            case R.id.rb_personal_center:
                currentTabIndex = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the four tab fragments once, in the constructor, and serves the same instances on
     * every request. Their order defines the indices used in switchTab and onViewClicked.
     */
    private class MainFragmentAdapter extends FragmentFrameAdapter {

        List<Fragment> fragments = new ArrayList<>();

        private MainFragmentAdapter(final FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            fragments.add(new MainTabHomeFragment());
            fragments.add(new MainTabGroupFragment());
            fragments.add(new RankFragment());
            fragments.add(new MainTabPersonalCenterFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(final int position) {
            // Positions outside 0..3 throw IndexOutOfBoundsException from the list.
            return fragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
