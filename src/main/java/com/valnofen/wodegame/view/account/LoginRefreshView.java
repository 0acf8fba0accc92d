package com.valnofen.wodegame.view.account;

import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Through RefreshView it also requires refreshData, showName and onSaveSuccess.
 */
public interface LoginRefreshView extends RefreshView {
    void  refreshLogin();
}
