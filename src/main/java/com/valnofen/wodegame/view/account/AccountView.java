/*
 * Tells the screen that the password was modified, passing nothing.
 */
package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only onPasswordModified is required.
 */
public interface AccountView extends BaseView {
    void  onPasswordModified();
}
