package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.CommentInfoEntity;
import com.valnofen.wodegame.entity.CommentReplyEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

import java.util.List;

/**
 * Also inherits showEmpty and hideEmpty from DualActionView.
 */
public interface CommentView extends DualActionView{

    void setCommentCount(int count);
    void showComment(CommentInfoEntity comment);
    void showReplies(List<CommentReplyEntity> replies);

    void showLoading();
    void hideLoading();
    void showError();

    void onLikeSuccess();
    void onTreadSuccess();
    void onDeleteSuccess();
    void onReplySuccess();
}
