/*
 * Countdown contract: show the remaining seconds as text, then signal the end.
 */
package com.valnofen.wodegame.mvp.view.countdown;

import com.valnofen.wodegame.mvp.view.BaseView;

public interface UserEditView extends BaseView {

    void showCountDown(String seconds);

    void onCountDownFinish();
}
