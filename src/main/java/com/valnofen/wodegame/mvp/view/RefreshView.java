package com.valnofen.wodegame.mvp.view;

import com.valnofen.wodegame.mvp.view.countdown.UserEditView;

/**
 * Extends UserEditView, so implementers must also supply showCountDown and onCountDownFinish.
 */
public interface RefreshView extends UserEditView{
    void onCodeSent();
}
