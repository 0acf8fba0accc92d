package com.valnofen.wodegame.mvp.view.countdown;

import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Through RefreshView it also requires onCodeSent, showCountDown and onCountDownFinish.
 */
public interface UserListView extends RefreshView{

    void onPasswordReset();
}
