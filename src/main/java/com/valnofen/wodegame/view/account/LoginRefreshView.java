package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Through RefreshView it also requires onCodeSent, showCountDown and onCountDownFinish.
 */
public interface LoginRefreshView extends RefreshView {
    void  onMobileBound();
}
