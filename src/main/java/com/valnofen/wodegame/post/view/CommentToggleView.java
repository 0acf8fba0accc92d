package com.valnofen.wodegame.post.view;

/**
 * Extends CommentPageView, so onLikeSuccess and onTreadSuccess must be implemented too.
 */
public interface CommentToggleView extends CommentPageView{

    void onPinSuccess(int position);
    void onCommentDeleted(boolean isMine);
}
