package com.valnofen.wodegame.mvp.view.countdown;

import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Through RefreshView it also requires refreshData, showName and onSaveSuccess.
 */
public interface UserListView extends RefreshView{

    void showLoading();
}
