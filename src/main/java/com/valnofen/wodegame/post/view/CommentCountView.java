package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Only onFollowToggled is required beyond the empty BaseView.
 */
public interface CommentCountView extends BaseView{

    void onFollowToggled(int position);
}
