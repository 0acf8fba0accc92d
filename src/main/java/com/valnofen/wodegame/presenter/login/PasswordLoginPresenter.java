/*
 * Logs in with a phone number and password after client-side checks, and inherits third-party
 * login from ThirdLoginPresenter. A failed check returns before any request. Otherwise the login
 * call runs with a loading message, and on success a toast is shown and the user info is passed to
 * the view.
 */
package com.valnofen.wodegame.presenter.login;

import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.mvp.view.countdown.UserProfileView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;

/**
 * 密码登录
 */

public class PasswordLoginPresenter extends ThirdLoginPresenter<UserProfileView> {

    public PasswordLoginPresenter(UserProfileView view) {
        super(view);
    }


    public void loginByPassword(String mobile, String password) {
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }

        if (!CheckUtils.checkPasswordAvailable(activity, password)) {
            return;
        }

        // The login endpoint is shared with code login; the third argument selects password mode.
        ApiClient.getInstance().getApiService().login(mobile, password, "pwd")
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<UserInfoEntity>(activity, "登录中...") {
                    @Override
                    protected void handleData(UserInfoEntity data) {
                        ToastUtils.showToast(activity, "登录成功");
                        getView().showUserInfo(data);
                    }
                });
    }
}
