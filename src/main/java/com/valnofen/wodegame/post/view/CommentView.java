/*
 * Callbacks for one comment's screen: show the comment and pages of replies, report end of list
 * and load errors, and confirm like, tread, delete and reply. Only reply likes carry a row
 * position.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.CommentInfoEntity;
import com.valnofen.wodegame.entity.CommentReplyEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

import java.util.List;

public interface CommentView extends DualActionView{

    void onReplyLikeSuccess(int position);
    void showComment(CommentInfoEntity comment);
    void showReplies(List<CommentReplyEntity> replies);

    void showCommentError();
    void showNoMoreReplies();
    void onRepliesLoadFailed();

    void onLikeSuccess();
    void onTreadSuccess();
    void onDeleteSuccess();
    void onReplySuccess();
}
