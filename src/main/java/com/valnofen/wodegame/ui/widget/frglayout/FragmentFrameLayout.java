/*
 * Tab container that builds one FragmentTransaction per switch. The chosen page is added on first
 * use, or shown after that, and every other added page is hidden. The transaction is committed at
 * once, so isAdded is accurate on the next switch. currentItem starts at -1 and is reset with each
 * new adapter.
 */
package com.valnofen.wodegame.ui.widget.frglayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 不可滑动的多页容器（首页底部 Tab）：每页的 Fragment 第一次显示时加入本布局，之后切换只做显示和隐藏，
 * 并像 ViewPager 一样设置各页的 userVisibleHint
 */

public class FragmentFrameLayout extends FrameLayout {
    private FragmentFrameAdapter adapter;
    private int currentItem = -1;

    public FragmentFrameLayout(Context context) {
        super(context);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrameAdapter(FragmentFrameAdapter adapter) {
        this.adapter = adapter;
        // Resetting to -1 lets the first setCurrentItem(0) after a new adapter go through instead
        // of being treated as already shown.
        this.currentItem = -1;
    }

    /**
     * 显示第 position 页；越界或已是当前页时不变
     */
    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == currentItem) {
            return;
        }
        FragmentTransaction transaction = adapter.getFragmentManager().beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem is called for every page on each switch. Fragments are added into the
            // container with this layout's id, so the layout must have an id.
            Fragment fragment = adapter.getItem(i);
            if (i == position || fragment.isAdded()) {
                // as a pager does: the tabs load and scroll to top only while the user sees them
                fragment.setUserVisibleHint(i == position);
            }
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(getId(), fragment, makeTag(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentItem = position;
    }

    private String makeTag(int position) {
        return "frame:" + getId() + ":" + position;
    }
}
