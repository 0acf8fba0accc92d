/*
 * Uniform spacing: every item, the last included, gets the same right and bottom gap and none on
 * the left or top.
 */
package com.valnofen.wodegame.ui.widget.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每一项右边空出 horizontalSpace、下边空出 verticalSpace（像素）
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, (8, 12) leaves 8 pixels to the right of each cell and 12 below it.
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }
}
