package com.valnofen.wodegame.view.dialog;

import com.valnofen.wodegame.mvp.view.BaseView;

public interface DialogSelectView extends BaseView{
    /**
     * The selection arrives as an int position only.
     */
    void  selectItem(int position);
}
