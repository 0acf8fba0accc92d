package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only onCommentSubmitted is required beyond the empty BaseView.
 */
public interface CommentActionView extends BaseView{
    void onCommentSubmitted();
}
