/*
 * Base for the app's activities. onCreate runs a fixed sequence: subclass hooks, layout inflation
 * from getLayoutId, view binding, then registration with ActivityTracker and the event bus, all of
 * which onDestroy releases. Subclasses supply the layout and initViews, and may override preCreate
 * and initData. The class also shows an offline dialog when a UserEvent marks an offline state,
 * and offers a reusable loading dialog.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnofen.libumeng.ShareHelper;
import com.valnofen.wodegame.manager.ActivityTracker;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.dialog.LoadingDialog;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.StatusBarUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    protected Unbinder unbinder;

    private LoadingDialog loadingDialog;
    private AlertDialog offlineDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preCreate runs before the layout is set. ButterKnife binds only after setContentView, so
        // the bound views exist when initViews and then initData run.
        preCreate();
        StatusBarUtils.compat(this, true);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
        // Registration comes last, so no subscriber method can run before the views are set up.
        ActivityTracker.getInstance().addActivity(this);
        EventBusHelper.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareHelper.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareHelper.trackPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void offlineEvent(UserEvent event) {
        LogUtils.e("offlineEvent", getClass().getSimpleName() + ":" + "currentActivityIsTop:" + isTopActivity());
        // Only the activity whose class matches the top of ActivityTracker reacts, so activities
        // below the top one ignore the event.
        if (event.isOfflineEvent() && isTopActivity()) {
            // Built once per activity and then reused, so the message is the one from the first
            // offline event; later events only show the dialog again.
            if (offlineDialog == null) {
                offlineDialog = new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(event.getOfflineMsg())
                        .setCancelable(false)
                        .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VerifyCodeLoginActivity.start(BaseActivity.this);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
            }
            if (!offlineDialog.isShowing()) {
                offlineDialog.show();
            }
        }
    }

    protected boolean isTopActivity() {
        // Compares class names, so any instance of the top activity's class counts as top.
        return TextUtils.equals(ActivityTracker.getInstance().getTopActivity().getClass().getName(), getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusHelper.unregister(this);
    }

    protected abstract void initViews();

    protected void initData() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void preCreate() {

    }

    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    protected void showWaiting() {
        showLoadingDialog("请稍后...");
    }

    protected void showLoadingDialog(String tips) {
        // The tips text is used only when the dialog is built, so while one exists, new tips are
        // ignored. For example, showLoadingDialog("A") then showLoadingDialog("B") keeps showing A
        // until dismissLoadingDialog drops the instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, tips);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the field makes the next show build a fresh dialog with its own tips; a
            // dialog that is not showing is kept.
            loadingDialog = null;
        }
    }
}
