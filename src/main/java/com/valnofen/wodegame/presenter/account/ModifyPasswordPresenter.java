/*
 * Validates the current password, a new one and its confirmation, then asks the server to change
 * the password and notifies the AccountView.
 */
package com.valnofen.wodegame.presenter.account;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.view.account.AccountView;

import java.util.List;

/**
 * 修改密码
 */
public class ModifyPasswordPresenter extends BasePresenter<AccountView> {

    public ModifyPasswordPresenter(AccountView view) {
        super(view);
    }

    /**
     * Checks stop at the first failure. onPasswordModified is the view's success callback.
     */
    public void modifyPassword(String originPassword, String password, String confirmPassword) {
        if (!CheckUtils.checkPasswordAvailable(activity, originPassword)) {
            return;
        }
        // The same check is applied to the new password; the confirmation is only compared with it
        // and is not checked on its own.
        if (!CheckUtils.checkPasswordAvailable(activity, password)) {
            return;
        }
        // TextUtils.equals is true for equal text or two nulls. A mismatch, such as "abc123"
        // against "abc124", shows the toast and sends nothing.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showToast(activity, "两次密码输入不一致！");
            return;
        }
        // All three values are sent, including the confirmation already matched above.
        ApiClient.getInstance().getApiService()
                .changePassword(originPassword, password, confirmPassword)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showToast(activity, "密码修改成功");
                        if (isViewAttached()) {
                            getView().onPasswordModified();
                        }
                    }
                });
    }
}
