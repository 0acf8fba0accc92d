/*
 * Sets a password with a verification code, checking the code, the password and the confirmation
 * in that order. The RegisterRefreshView is notified once the server accepts.
 */
package com.valnofen.wodegame.presenter.account;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.view.account.RegisterRefreshView;

import java.util.List;

/**
 * 设置密码（已绑定手机）
 */
public class SetPasswordPresenter extends PhonePresenter<RegisterRefreshView> {

    public SetPasswordPresenter(RegisterRefreshView view) {
        super(view);
    }

    /**
     * Checks stop at the first failure. onPasswordSet runs after the server accepts the password.
     */
    public void setPassword(String verificationCode, String password, String confirmPassword) {
        // The code is checked first, so a bad code stops the call even if the password is also
        // invalid.
        if (!CheckUtils.checkVerifyCodeAvailable(activity, verificationCode)) {
            return;
        }
        if (!CheckUtils.checkPasswordAvailable(activity, password)) {
            return;
        }
        // A confirmation that differs from the password, even by one character, shows a toast and
        // sends nothing.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showToast(activity, "两次密码输入不一致！");
            return;
        }
        // No mobile number is sent; only the code and both password fields go to the server.
        ApiClient.getInstance().getApiService()
                .setAuthPassword(verificationCode, password, confirmPassword)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // The toast does not depend on the view; onPasswordSet needs it attached.
                        ToastUtils.showToast(activity, "密码设置成功");
                        if (isViewAttached()) {
                            getView().onPasswordSet();
                        }
                    }
                });
    }
}
