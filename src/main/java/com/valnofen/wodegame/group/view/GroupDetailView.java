/*
 * Lets a group detail presenter show group info, moderators and pages of posts, and report the end
 * of posts, a post load failure and follow changes.
 */
package com.valnofen.wodegame.group.view;

import com.valnofen.wodegame.entity.GroupInfoEntity;
import com.valnofen.wodegame.entity.ModeratorEntity;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

import java.util.List;

/**
 * Inherits showEmpty and hideEmpty; onFollowSuccess and onUnfollowSuccess pass no follow state.
 */
public interface GroupDetailView extends DualActionView{

    void showGroupInfo(GroupInfoEntity groupInfo);
    void showModerators(List<ModeratorEntity> list);
    void showPosts(List<PostItemEntity> list);

    void showNoMorePosts();
    void onUnfollowSuccess();
    void onFollowSuccess();

    void onPostsLoadFailed();
}
