/*
 * A pair of callbacks that take no arguments; implementers keep no state here.
 */
package com.valnofen.wodegame.ui.widget.recycler;

/**
 * 由宿主 Activity 实现，列表滚动时隐藏或显示它的悬浮按钮
 */

public interface FabVisibilityListener {

    void hideFab();

    void showFab();
}
