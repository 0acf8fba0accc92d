/*
 * Hot-post list: getPostType supplies TYPE_HOT for each page request.
 */
package com.valnofen.wodegame.ui.fragment.post2;

/**
 * 热门帖子列表
 */

public class HotPostListFragment extends PostListFragment {
    @Override
    protected String getPostType() {
        return TYPE_HOT;
    }


}
