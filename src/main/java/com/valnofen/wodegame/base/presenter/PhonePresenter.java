/*
 * Requests an SMS verification code for a mobile number and, on success, shows a toast and tells
 * the view the code was sent. It inherits the countdown timer from CountDownPresenter, so the same
 * view also gets tick and finish callbacks once start is called.
 */
package com.valnofen.wodegame.base.presenter;

import android.app.Activity;

import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.mvp.view.RefreshView;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

public class PhonePresenter<V extends RefreshView> extends CountDownPresenter<V> {

    public PhonePresenter(V view) {
        super(view);
    }
    public PhonePresenter(V view, Activity activity) {
        super(view,activity);
    }
 
    public void sendSmsCode(final String mobile){
        // An invalid number returns here before any request is made.
        if(!CheckUtils.checkMobileAvailable(activity , mobile)) return;
        ApiClient.getInstance().getApiService()
                .requestVerificationCode(mobile,"2")
                .compose( RxUtils.handleErrors() )
                .compose( RxUtils.ioToMainThread() )
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe( new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showToast(activity , "短信验证码已发送到您的手机，请注意查收！");
                        getView().onCodeSent();
                    }

                } );

    }

 

}
