/*
 * Account security screen: it shows the bound phone number masked and offers binding or changing
 * the number, setting or modifying the password, and logout. initViews picks the labels from
 * UserManager's user info. Two EventBus subscribers on the main thread keep the labels current,
 * one for phone binding and one for a newly set password. Clicks branch on the same user info, so
 * a password can be set only after a phone number is bound. Logout posts a UserEvent before
 * clearing the user state and closing.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.BindMobileEvent;
import com.valnofen.wodegame.manager.event.object.SetPwdSuccessEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarActivity;
import com.valnofen.wodegame.utils.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafetySettingActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_bind_mobile_tips)
    TextView tvBindMobileTips;
    @BindView(R.id.tv_bind_mobile)
    TextView tvBindMobile;
    @BindView(R.id.ll_bind_mobile)
    LinearLayout llBindMobile;
    @BindView(R.id.tv_setting_password)
    TextView tvSettingPassword;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SafetySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_setting;
    }

    @Override
    protected void initViews() {
        // Masking keeps the first three characters and everything from index 7 on, so
        // "12345678901" becomes "123****8901". A number shorter than seven characters makes
        // substring throw.
        if (UserManager.getInstance().hasMobile()) {
            String mobile = UserManager.getInstance().getUserInfo().getMobile();
            tvBindMobileTips.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
            tvBindMobile.setText(getResources().getString(R.string.change_bind_mobile));
        } else {
            tvBindMobile.setText(getResources().getString(R.string.bind_mobile));
        }
        setLeftTitle(getResources().getString(R.string.safety_setting));
        // The label follows isSetPwd: true shows the modify text, false shows the set text.
        tvSettingPassword.setText(getString(UserManager.getInstance().getUserInfo().isSetPwd() ? R.string.modify_pwd : R.string.set_pwd));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindMobileEvent(BindMobileEvent event) {
        // Only a bind event changes the button label, but any BindMobileEvent rewrites the masked
        // number, which expects the user info to hold a number by then.
        if (event.isBindMobileEvent()) {
            tvBindMobile.setText(getResources().getString(R.string.change_bind_mobile));
        }
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        tvBindMobileTips.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessEvent(SetPwdSuccessEvent event) {
        // Arrives after a password is first set, so the entry now reads as modification, matching
        // where the click branch will go.
        tvSettingPassword.setText(getString(R.string.modify_pwd));
    }

    @OnClick({R.id.iv_left, R.id.btn_logout, R.id.ll_bind_mobile, R.id.tv_setting_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_mobile:
                // hasMobile is read again at click time rather than inferred from the label.
                if (UserManager.getInstance().hasMobile()) {
                    ChangeBindMobileActivity.start(this);
                } else {
                    BindMobileActivity.start(this);
                }
                break;
            case R.id.btn_logout:
                // Logout runs only after the user confirms this dialog; dismissing it does
                // nothing.
                DialogUtils.showMaterialDialog(this, "确定退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                });
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_setting_password:
                // Without a bound number, the user is offered a dialog leading to binding; with
                // one, isSetPwd picks the set or the modify screen.
                if (!UserManager.getInstance().hasMobile()) {
                    DialogUtils.showMaterialDialog(this, "设置密码前请先绑定手机号!", "前往绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BindMobileActivity.start(SafetySettingActivity.this);
                        }
                    });
                } else if (!UserManager.getInstance().getUserInfo().isSetPwd()) {
                    SetPwdActivity.start(this);
                } else {
                    ModifyPwdActivity.start(this);
                }
                break;
        }
    }

    private void logout() {
        // The logout event is posted while the user still exists in UserManager; after that the
        // user is cleared and the screen closes.
        EventBusHelper.post(new UserEvent(UserEvent.TYPE_LOGOUT));
        UserManager.getInstance().logout();

        finish();
    }
}
