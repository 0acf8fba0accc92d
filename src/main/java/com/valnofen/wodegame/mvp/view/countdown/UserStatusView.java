package com.valnofen.wodegame.mvp.view.countdown;

/**
 * Adds hideLoading2 beside the inherited hideLoading; this onSaveSuccess is not inherited from
 * UserEditView.
 */
public interface UserStatusView extends UserInfoView{

    void showNickname(String nickName);
    void hideLoading2();
    void onSaveSuccess();
}
