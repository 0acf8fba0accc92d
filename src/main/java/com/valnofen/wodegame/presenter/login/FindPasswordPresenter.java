/*
 * Resets a forgotten password after checking the phone number, SMS code, new password and its
 * confirmation on the client. The checks run in a fixed order, and the first failure returns
 * without a request. Only when all pass are the four values sent. On success a string-resource
 * toast is shown and onPasswordReset tells the view.
 */
package com.valnofen.wodegame.presenter.login;

import android.content.Context;
import android.text.TextUtils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.mvp.view.countdown.UserListView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

/**
 * 找回密码
 */

public class FindPasswordPresenter extends PhonePresenter<UserListView> {

    public FindPasswordPresenter(UserListView view) {
        super(view);
    }

    /**
     * 找回密码
     */
    public void resetPassword(String mobile, String verificationCode, String password, String confirmPassword) {
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }

        if (!CheckUtils.checkVerifyCodeAvailable(activity, verificationCode)) {
            return;
        }
        if (!CheckUtils.checkPasswordAvailable(activity, password)) {
            return;
        }
        if (!checkConfirmPassword(activity, confirmPassword)) {
            return;
        }
        // confirmPassword is known to be non-empty at this point. A mismatch such as "abc123"
        // against "abc124" stops here with a toast.
        if (TextUtils.equals(password, confirmPassword) == false) {
            ToastUtils.showToast(activity, "两次密码输入不一致！");
            return;
        }

        ApiClient.getInstance().getApiService().resetPassword(mobile, verificationCode, password, confirmPassword)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> strings) {
                        ToastUtils.showToast(activity, getString(R.string.find_back_password_success_tips));
                        getView().onPasswordReset();
                    }
                });

    }

    /**
     * Returns false with a toast when the value is null or empty, or when its length is below 6 or
     * above 20. The bounds are inclusive, so 6 and 20 characters pass while 5 or 21 fail. Only the
     * length is tested.
     */
    public boolean checkConfirmPassword(Context context, String confirmPassword) {
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(context, "请输入确认密码");
            return false;
        }

        if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            ToastUtils.showToast("请输入6-20字母或数字的确认密码");
            return false;
        }

        return true;
    }
}
