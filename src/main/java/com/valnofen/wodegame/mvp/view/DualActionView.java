/*
 * Adds a paired show and hide of an empty state.
 */
package com.valnofen.wodegame.mvp.view;

public interface DualActionView extends BaseView{

    void showEmpty();
    void hideEmpty();
}
