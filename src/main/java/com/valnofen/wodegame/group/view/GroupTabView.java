/*
 * Lets a presenter add or remove a tab at an index, each backed by a TypedItemAdapter.
 */
package com.valnofen.wodegame.group.view;

import com.valnofen.wodegame.mvp.view.BaseView;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;

public interface GroupTabView extends BaseView{

    void addTab(int index, TypedItemAdapter adapter);
    void removeTab(int index, TypedItemAdapter adapter);
}
