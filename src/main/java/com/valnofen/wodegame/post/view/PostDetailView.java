package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.PostCommentEntity;
import com.valnofen.wodegame.entity.PostInfoEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

import java.util.List;

/**
 * Inherits showEmpty and hideEmpty; counts arrive as plain ints through separate setters.
 */
public interface PostDetailView extends DualActionView{

    void showComments(List<PostCommentEntity> list);

    void showPostInfo(PostInfoEntity postInfo);
    void showContent(String content);
    void setTotalCount(int totalCount);
    void setLikeCount(int likeCount);

    void showLoading();
    void hideLoading();
    void showError();

    void onLikeSuccess();
    void onTreadSuccess();
    void onFollowSuccess();
    void onPostDeleted();
    void onReportSuccess();
}
