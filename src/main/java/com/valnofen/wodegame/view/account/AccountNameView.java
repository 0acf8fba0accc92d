package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only showAccountName is required beyond the empty BaseView.
 */
public interface AccountNameView extends BaseView{

    void showAccountName(String name);
}
