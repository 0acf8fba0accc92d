/*
 * Video-post list: getPostType supplies TYPE_VIDEO for each page request.
 */
package com.valnofen.wodegame.ui.fragment.post2;

/**
 * 视频帖子列表
 */

public class VideoPostListFragment extends PostListFragment{

    @Override
    protected String getPostType() {
        return TYPE_VIDEO;
    }
}
