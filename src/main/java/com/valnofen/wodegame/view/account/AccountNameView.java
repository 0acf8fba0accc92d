package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only onProfileSaved is required beyond the empty BaseView.
 */
public interface AccountNameView extends BaseView{

    void onProfileSaved(String avatar);
}
