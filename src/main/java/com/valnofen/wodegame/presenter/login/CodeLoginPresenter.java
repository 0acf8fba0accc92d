/*
 * Drives login by SMS code. It validates the number, asks the server to send a code, runs a
 * two-minute countdown and logs in with the code. The countdown is independent of the requests:
 * callers start and cancel it themselves. Because it extends ThirdLoginPresenter, the same view
 * can also start third-party login.
 */
package com.valnofen.wodegame.presenter.login;

import android.os.CountDownTimer;

import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.mvp.view.countdown.UserStatusView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.CheckUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

/**
 * 验证码登录
 */

public class CodeLoginPresenter extends ThirdLoginPresenter<UserStatusView> {
    /**
     * Created once in the constructor and reused, so startCountDown calls it without a null check.
     */
    private CountDownTimer countDownTimer;

    public CodeLoginPresenter(UserStatusView view) {
        super(view);
        initCountDownTimer();
    }

    private void initCountDownTimer() {
        // Runs for 120 000 ms and ticks every 1000 ms. Each tick shows the whole seconds left by
        // integer division; for example, 45 300 ms remaining shows "45". Both callbacks check
        // isViewAttached because the timer keeps firing on its own schedule, whatever state the
        // view is in.
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewAttached())
                    getView().showCountDown("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (isViewAttached())
                    getView().onCountDownFinish();
            }
        };
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Cancelling stops further onTick and onFinish calls, so onCountDownFinish is not reached
        // after this.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    /**
     * 发送短信验证码
     *
     * @param mobile
     */
    public void sendSmsCode(String mobile) {
        // An invalid number ends the call before any request is made.
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }
        ApiClient.getInstance().getApiService()
                .requestVerificationCode(mobile, "1")
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> strings) {
                        ToastUtils.showToast(activity, "短信验证码已发送到您的手机，请注意查收！");
                        getView().onCodeSent();

                    }
                });
    }

    /**
     * 通过验证码登录
     */
    public void loginByVerifyCode(String mobile, String verifyCode) {
        if (!CheckUtils.checkMobileAvailable(activity, mobile)) {
            return;
        }
        if (!CheckUtils.checkVerifyCodeAvailable(activity, verifyCode)) {
            return;
        }

        // Uses the same login endpoint as password login, with the code in the second position and
        // a different mode string. On success a toast is shown and the user info goes to the view.
        ApiClient.getInstance().getApiService().login(mobile, verifyCode, "yzm")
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
