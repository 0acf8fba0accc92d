/*
 * Inherits the three state view ids, so view_load_more_footer must contain child views with those
 * same ids.
 */
package com.valnofen.wodegame.ui.widget.recycler;

import com.valnofen.wodegame.R;

/**
 * 评论与帖子列表的加载更多底部：与默认的状态相同，只换布局
 */

public class LoadMoreFooterView extends DefaultLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }
}
