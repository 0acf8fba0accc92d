/*
 * Validates a mobile number and a verification code, sends them to the bind endpoint, and tells
 * the LoginRefreshView on success.
 */
package com.valnofen.wodegame.presenter.account;

import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.view.account.LoginRefreshView;

import java.util.List;

/**
 * 绑定手机号
 */
public class BindMobilePresenter extends PhonePresenter<LoginRefreshView> {

    public BindMobilePresenter(LoginRefreshView view) {
        super(view);
    }

    /**
     * Checks the number and the code, then binds them; onMobileBound runs only after the server
     * accepts.
     */
    public void bindMobile(String mobile, String verificationCode) {
        // Each check returns false on bad input, and the method stops there without a request; the
        // number is checked before the code.
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }
        if (!CheckUtils.checkVerifyCodeAvailable(activity, verificationCode)) {
            return;
        }
        ApiClient.getInstance().getApiService()
                .bindMobile(mobile, verificationCode)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // The toast is shown even after the view has detached; only the view
                        // callback needs it attached.
                        ToastUtils.showToast(activity, "绑定成功");
                        if (isViewAttached()) {
                            getView().onMobileBound();
                        }
                    }
                });
    }
}
