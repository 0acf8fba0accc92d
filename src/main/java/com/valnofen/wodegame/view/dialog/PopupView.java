/*
 * Reports a follow toggle with a row position and a TypedItemAdapter.
 */
package com.valnofen.wodegame.view.dialog;

import com.valnofen.wodegame.mvp.view.BaseView;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;

public interface PopupView extends BaseView{
    void onFollowToggled(int position, TypedItemAdapter typedItemAdapter);
}
