package com.valnofen.wodegame.view.dialog;

import com.valnofen.wodegame.mvp.view.BaseView;

public interface DialogSelectView extends BaseView{
    /**
     * The row position arrives alone.
     */
    void  onHiddenToggled(int position);
}
