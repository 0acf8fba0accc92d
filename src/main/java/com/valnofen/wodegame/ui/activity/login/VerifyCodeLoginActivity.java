/*
 * Relays input to CodeLoginPresenter and reacts to its callbacks. onCodeSent starts the countdown,
 * showCountDown updates the button on each tick, onCountDownFinish re-enables it, and showUserInfo
 * completes a login by SMS code or by a Umeng SHARE_MEDIA platform. The enabled state of tvGetCode
 * is the only guard against sending another code while the countdown runs. onDestroy cancels the
 * countdown so no tick reaches the screen after it closes.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.common.AppConstants;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.mvp.view.countdown.UserStatusView;
import com.valnofen.wodegame.presenter.login.CodeLoginPresenter;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.activity.base.BaseWebViewActivity;

/**
 * 验证码登录, also the entry to third-party login. A successful login stores the user, posts the
 * login event and closes the screen.
 */
public class VerifyCodeLoginActivity extends BaseMVPActivity<UserStatusView, CodeLoginPresenter> implements UserStatusView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * This view is both clicked and updated, so its enabled state and text change with the
     * countdown.
     */
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.divider_code)
    View dividerCode;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VerifyCodeLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code_login;
    }

    @Override
    public CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenter(this);
    }

    @Override
    protected void initViews() {
    }

    /**
     * One handler serves all eight ids, dispatching on the id of the clicked view.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.iv_left, R.id.tv_right_title, R.id.iv_wechat_login,
            R.id.iv_qq_login, R.id.iv_sina_login, R.id.tv_to_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                presenter.sendSmsCode(etMobile.getText().toString().trim());
                break;
            case R.id.btn_login:
                // Both the mobile number and the code are trimmed before the presenter sees them.
                presenter.loginByVerifyCode(etMobile.getText().toString().trim(), etCode.getText().toString().trim());
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_title:
                // Opening password login and finishing this screen swaps the two screens, matching
                // the reverse switch in PasswordLoginActivity.
                PasswordLoginActivity.start(this);
                finish();
                break;
            case R.id.iv_wechat_login:
                // Only the platform is chosen here. The presenter reports progress through
                // showLoading and hideLoading, and success through showUserInfo.
                presenter.loginByThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                presenter.loginByThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_sina_login:
                presenter.loginByThirdParty(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_to_user_agreement:
                // Opens the protocol URL constant in a web view titled with the given string.
                BaseWebViewActivity.start(this, "用户协议", AppConstants.PROTOCOL_URL);
                break;
            default:
                break;
        }
    }

    /**
     * The code was sent: the button counts down and stays disabled until onCountDownFinish.
     */
    @Override
    public void onCodeSent() {
        // The button is disabled before the countdown starts, so a second tap cannot request
        // another code while one is pending.
        tvGetCode.setEnabled(false);
        presenter.startCountDown();
    }

    @Override
    public void showCountDown(String seconds) {
        // R.string.second is a format resource, and the seconds value from the presenter is filled
        // in as its argument.
        tvGetCode.setText(getString(R.string.second, seconds));
    }

    @Override
    public void onCountDownFinish() {
        // This restores the original label and re-enables the button, so a new code can be
        // requested once the countdown ends.
        tvGetCode.setText(getString(R.string.get_verify_code));
        tvGetCode.setEnabled(true);
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        // The user is saved before the login event is posted, so listeners see the new user, and
        // the screen then closes.
        UserManager.getInstance().setUserInfo(userInfoEntity);
        EventBusHelper.post(new UserEvent(UserEvent.TYPE_LOGIN_SUCCESS));
        finish();
    }

    /**
     * Third-party login calls showLoading when the platform sign-in starts and hideLoading when it
     * ends.
     */
    @Override
    public void showLoading() {
        // Shows the base activity's waiting dialog while a third-party sign-in runs.
        showWaiting();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before the views are unbound.
        presenter.cancelCountDown();
        // The base class's teardown runs after the countdown has been cancelled.
        super.onDestroy();
    }
}
