/*
 * Scroll listener with a 20-pixel threshold. It adds up dy only in the direction that would flip
 * the current state, fires the matching callback once the sum passes the threshold, then clears
 * the sum.
 */
package com.valnofen.wodegame.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滚动（内容上移）超过一段距离时 onHide，向上滚动时 onShow，用于隐藏和显示悬浮按钮
 */

public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only movement against the current state counts towards the threshold.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            // Opposite movement is not subtracted: when visible, scrolling down 15, up 10, then
            // down 6 sums to 21 and hides.
            scrolledDistance += dy;
        }
        if (scrolledDistance > THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    protected abstract void onHide();

    protected abstract void onShow();
}
