/*
 * Supplies the BaseQuickAdapter load-more footer with its layout and the ids of its loading,
 * failed and finished child views, which the adapter shows one at a time by state.
 */
package com.valnofen.wodegame.ui.widget.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;

/**
 * 列表默认的加载更多底部：加载中、加载失败（点击重试）、没有更多
 */

public class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
