/*
 * New-post list: getPostType supplies TYPE_NEW for each page request.
 */
package com.valnofen.wodegame.ui.fragment.post2;

/**
 * 最新帖子列表
 */

public class NewPostListFragment extends PostListFragment{
    @Override
    protected String getPostType() {
        return TYPE_NEW;
    }


}
