/*
 * Feeds a list of T to a screen with refresh, loading and error callbacks.
 */
package com.valnofen.wodegame.mvp.view;

import java.util.List;

public interface ListView<T> extends BaseView{

    void setItems(List<T> t);
    void stopRefreshing();
    void hideLoading();
    void showError();
}
