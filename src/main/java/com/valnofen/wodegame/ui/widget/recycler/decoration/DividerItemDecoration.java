/*
 * Divider decoration that applies the same rules in two passes. getItemOffsets reserves the
 * divider's intrinsic height above the first data row (when showFirst) and below each row that
 * hasDividerBelow accepts. onDraw then paints the drawable into exactly those gaps. Header rows
 * before firstRowPosition get neither, and with a missing drawable both passes do nothing.
 */
package com.valnofen.wodegame.ui.widget.recycler.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 竖直列表的分割线，画在每行下面（orientation 各处都传竖直 1，只按竖直处理）。
 * showFirst：第一行上面也画；showLast：最后一行下面也画；skipHeader：BaseQuickAdapter 的头部不算行
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private int leftMargin;
    private boolean showFirst;
    /**
     * Only the theme-divider constructors rely on this default, so they draw below every row, the
     * last included.
     */
    private boolean showLast = true;
    private boolean skipHeader;

    /**
     * 主题里的 listDivider 作分割线
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // This may be null if the theme defines no listDivider; both passes then skip all work.
        this.divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    /**
     * 分割线左边空出 leftMargin 像素
     */
    public DividerItemDecoration(Context context, int orientation, int leftMargin) {
        this(context, orientation);
        this.leftMargin = leftMargin;
    }

    public DividerItemDecoration(Context context, int orientation, boolean showLast, int drawableRes) {
        this(context, orientation, false, showLast, false, drawableRes);
    }

    public DividerItemDecoration(Context context, int orientation, boolean showFirst, boolean showLast, int drawableRes) {
        this(context, orientation, showFirst, showLast, false, drawableRes);
    }

    public DividerItemDecoration(Context context, int orientation, boolean showFirst, boolean showLast,
                                 boolean skipHeader, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.showFirst = showFirst;
        this.showLast = showLast;
        this.skipHeader = skipHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is cleared first, so a row that gets no divider reports zero on every side.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (divider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isFirstWithDivider(parent, position)) {
            outRect.top = divider.getIntrinsicHeight();
        }
        if (hasDividerBelow(parent, position, state)) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // leftMargin shortens only the painted line; the reserved gap still spans the full width.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY makes the divider follow a row while it animates instead of
            // staying at its laid-out place.
            int translation = Math.round(child.getTranslationY());
            if (isFirstWithDivider(parent, position)) {
                // Above the first row, the divider ends at the row's top margin edge; below a row,
                // it starts at the bottom margin edge. This matches the space reserved in
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin + translation;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(c);
            }
            if (hasDividerBelow(parent, position, state)) {
                int top = child.getBottom() + params.bottomMargin + translation;
                divider.setBounds(left, top, right, top + height);
                divider.draw(c);
            }
        }
    }

    private boolean isFirstWithDivider(RecyclerView parent, int position) {
        return showFirst && position == firstRowPosition(parent);
    }

    private boolean hasDividerBelow(RecyclerView parent, int position, RecyclerView.State state) {
        if (position == RecyclerView.NO_POSITION || position < firstRowPosition(parent)) {
            return false;
        }
        // Without showLast, the final adapter position gets no divider: with 5 items, dividers are
        // drawn below positions 0 to 3 only. The count is the adapter's full count, so a footer at
        // the end counts as the last row.
        return showLast || position < state.getItemCount() - 1;
    }

    /**
     * 第一行数据的位置：跳过头部时为头部数量，否则为 0
     */
    private int firstRowPosition(RecyclerView parent) {
        // With 2 headers and skipHeader, data starts at 2: positions 0 and 1 get no divider, and
        // showFirst draws above position 2.
        if (skipHeader && parent.getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }
        return 0;
    }
}
