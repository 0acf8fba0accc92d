/*
 * Reads mobile and password and passes them to PasswordLoginPresenter. The presenter answers
 * through showUserInfo on success, and through showLoading and hideLoading around third-party
 * sign-in. The user can switch to code login, which replaces this screen, or open find password,
 * which stacks on top of it.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.mvp.view.countdown.UserProfileView;
import com.valnofen.wodegame.presenter.login.PasswordLoginPresenter;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;

/**
 * 密码登录, switched to from the code login screen; it leads on to find password. A successful
 * login stores the user, posts the login event and closes the screen.
 */
public class PasswordLoginActivity extends BaseMVPActivity<UserProfileView, PasswordLoginPresenter> implements UserProfileView {
    /**
     * Both fields are set by PasswordLoginActivity_ViewBinding and cleared when it unbinds.
     */
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    public PasswordLoginPresenter createPresenter() {
        return new PasswordLoginPresenter(this);
    }

    /**
     * Nothing to set up beyond the layout and the bindings.
     */
    @Override
    protected void initViews() {
    }

    @OnClick({R.id.btn_login, R.id.iv_left, R.id.tv_right_title, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The mobile number is trimmed but the password is not, so spaces inside or around
                // the password are sent as typed.
                presenter.loginByPassword(etMobile.getText().toString().trim(), etPwd.getText().toString());
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_title:
                // Starting code login and then finishing makes the two login screens swap rather
                // than stack. VerifyCodeLoginActivity does the same in reverse, so switching back
                // and forth never grows the back stack.
                VerifyCodeLoginActivity.start(this);
                finish();
                break;
            case R.id.tv_forget_password:
                // This screen is not finished, so leaving find password returns here.
                FindPasswordActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoEntity user) {
        // The user is stored before the event is posted, so a listener that reads UserManager when
        // the event arrives finds the new user.
        UserManager.getInstance().setUserInfo(user);
        EventBusHelper.post(new UserEvent(UserEvent.TYPE_LOGIN_SUCCESS));
        finish();
    }

    /**
     * Third-party login, which the presenter inherits, calls showLoading when the platform
     * sign-in starts and hideLoading when it ends.
     */
    @Override
    public void showLoading() {
        // Maps the presenter's loading calls onto the base activity's waiting dialog.
        showWaiting();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
