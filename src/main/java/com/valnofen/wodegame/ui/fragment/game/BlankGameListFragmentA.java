/*
 * Empty fragment: initView does nothing and getLayoutId returns 0 instead of a layout resource id.
 */
package com.valnofen.wodegame.ui.fragment.game;

import com.valnofen.wodegame.ui.fragment.base.BaseFragment;

public class BlankGameListFragmentA extends BaseFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
