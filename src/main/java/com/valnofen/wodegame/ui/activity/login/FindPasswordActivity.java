/*
 * Collects the mobile number, SMS code, new password and its confirmation, and passes them to
 * FindPasswordPresenter. The activity only reads fields and relays clicks. The presenter does the
 * sending and resetting, and calls onPasswordReset back when the reset succeeds. Layout, presenter
 * and title are supplied through the base class's hook methods.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.mvp.view.countdown.UserListView;
import com.valnofen.wodegame.presenter.login.FindPasswordPresenter;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity;

/**
 * 找回密码: resets the password of a registered mobile with an SMS code, reached from the
 * password login screen.
 */
public class FindPasswordActivity extends BaseGetVerifyCodeMVPActivity<UserListView, FindPasswordPresenter> implements UserListView {
    /**
     * These four fields are set by FindPasswordActivity_ViewBinding, which throws if any of these
     * ids is missing from the layout.
     */
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    /**
     * The intent carries no extras, so the screen needs no arguments from its caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        setLeftTitle(getString(R.string.find_password));
    }

    /**
     * The presenter's success callback: the password was reset, so the screen closes.
     */
    @Override
    public void onPasswordReset() {
        finish();
    }

    @OnClick({R.id.iv_left, R.id.tv_get_code, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The mobile number is trimmed, so leading or trailing spaces typed by the user
                // never reach the presenter.
                presenter.sendSmsCode(etMobile.getText().toString().trim());
                break;
            case R.id.btn_commit:
                // Mobile and code are trimmed, but both passwords are passed raw, so spaces count
                // as password characters. The activity does not compare password and confirmation
                // itself.
                presenter.resetPassword(etMobile.getText().toString().trim(), etCode.getText().toString().trim(),
                        etPwd.getText().toString(), etConfirmPassword.getText().toString());
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
