/*
 * Sends the old number and code together with a new number and code to change the bound mobile,
 * then tells the LogoutRefreshView.
 */
package com.valnofen.wodegame.presenter.account;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.view.account.LogoutRefreshView;

import java.util.List;

/**
 * 更换绑定手机号
 */
public class ChangeBindMobilePresenter extends PhonePresenter<LogoutRefreshView> {

    /**
     * Takes the activity explicitly, unlike the presenters built from the view alone.
     */
    public ChangeBindMobilePresenter(LogoutRefreshView view, Activity activity) {
        super(view, activity);
    }

    /**
     * The old number and code were checked on the first page, so only the new pair is checked
     * here. onMobileChanged runs after the server accepts the change.
     */
    public void changeBindMobile(String originMobile, String originCode, String mobile, String verificationCode) {
        // A failed check returns before any request is made. originMobile and originCode are sent
        // exactly as passed in.
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }
        if (!CheckUtils.checkVerifyCodeAvailable(activity, verificationCode)) {
            return;
        }
        ApiClient.getInstance().getApiService()
                .changeBindMobile(originMobile, originCode, mobile, verificationCode)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // The toast does not depend on the view; onMobileChanged needs an attached
                        // view.
                        ToastUtils.showToast(activity, "手机号更换成功");
                        if (isViewAttached()) {
                            getView().onMobileChanged();
                        }
                    }
                });
    }
}
