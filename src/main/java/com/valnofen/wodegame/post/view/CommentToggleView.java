package com.valnofen.wodegame.post.view;

/**
 * Extends CommentPageView, so setPageNum and setPageSize must be implemented too.
 */
public interface CommentToggleView extends CommentPageView{

    void setPageIndex(int index);
    void setRefreshing(boolean refreshing);
}
