/*
 * Collapsible text view that switches between a four-line cap with a trailing ellipsis and no line
 * cap at all. The expanded flag is what applyState reads. In list use, that flag is loaded from
 * the caller's array on each bind and written back on each click. setTextFromHtml drops the array,
 * so clicks stay local to this view.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * 可展开的长文本：收起时最多显示 MAX_COLLAPSED_LINES 行，点击展开或收起。
 * 列表中按位置把展开状态记在调用方的 SparseBooleanArray 里（true 为展开），复用的行不会串状态
 */

public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 4;

    private SparseBooleanArray expandedStates;
    private int position;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
        applyState();
    }

    /**
     * 列表行绑定文字，展开状态取 expandedStates 中 position 的值
     */
    public void setText(CharSequence text, SparseBooleanArray expandedStates, int position) {
        this.expandedStates = expandedStates;
        this.position = position;
        // Positions never clicked read false, so a recycled view bound to, say, position 7 after
        // showing an expanded position 3 comes back collapsed.
        this.expanded = expandedStates.get(position, false);
        applyState();
        setText(text);
    }

    /**
     * 显示 HTML 文字（单个控件，状态只记在自身）
     */
    public void setTextFromHtml(String html) {
        this.expandedStates = null;
        this.expanded = false;
        applyState();
        setText(html == null ? "" : Html.fromHtml(html));
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the write-back, so the array holds exactly the state the view
        // now shows.
        expanded = !expanded;
        if (expandedStates != null) {
            expandedStates.put(position, expanded);
        }
        applyState();
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
    }
}
