/*
 * Callbacks for a post's detail screen: show the post and pages of comments, signal end of list or
 * load failure, and confirm actions on the post and its comments. onPostOperated receives its
 * operation as a string; the other action callbacks pass nothing or a row position.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.PostCommentEntity;
import com.valnofen.wodegame.entity.PostInfoEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

import java.util.List;

/**
 * Inherits showEmpty and hideEmpty; comment rows are named by their int position.
 */
public interface PostDetailView extends DualActionView{

    void showComments(List<PostCommentEntity> list);

    void showPostInfo(PostInfoEntity postInfo);
    void onPostOperated(String operate);
    void onCommentLikeSuccess(int position);
    void onCommentTreadSuccess(int position);

    void onCommentsLoadFailed();
    void onPostLikeSuccess();
    void onPostTreadSuccess();

    void onCommentDeleted();
    void onCollectToggled();
    void onPostDeleted();
    void showNoMoreComments();
    void onPostReplied();
}
