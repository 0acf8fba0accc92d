package com.valnofen.wodegame.mvp.view.countdown;

/**
 * Adds onCountDownFinish beside the inherited hideLoading; this onCodeSent is not inherited from
 * UserEditView.
 */
public interface UserStatusView extends UserInfoView{

    void showCountDown(String seconds);
    void onCountDownFinish();
    void onCodeSent();
}
