package com.valnofen.wodegame.mvp.view;

import com.valnofen.wodegame.mvp.view.countdown.UserEditView;

/**
 * Extends UserEditView, so implementers must also supply showName and onSaveSuccess.
 */
public interface RefreshView extends UserEditView{
    void refreshData();
}
