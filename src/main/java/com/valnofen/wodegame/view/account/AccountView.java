package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only showLoading is required; no hide method is declared.
 */
public interface AccountView extends BaseView {
    void  showLoading();
}
