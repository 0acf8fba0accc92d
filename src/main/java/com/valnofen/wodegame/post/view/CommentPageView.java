/*
 * Reports a like or tread success for the row at a position.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

public interface CommentPageView extends BaseView{

    void onLikeSuccess(int position);
    void onTreadSuccess(int position);
}
