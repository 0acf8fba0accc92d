/*
 * One user row from a fans or following list: profile fields and counts as strings, a few recently
 * played games for their logos, and whether the signed-in user follows them.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.manager.UserManager;

import java.util.List;

/**
 * 粉丝/关注列表中的一个用户; isFollow表示当前用户是否已关注他
 */
public class FansItemEntity extends BaseItemEntity {

    private String uid;
    private String nickname;
    private String avatar;
    private String short_desc; //简介
    private String focus_nums; //关注数
    private String fans_nums; //粉丝数
    private boolean isFollow;
    private List<PlayedGameEntity> played_game; //最近玩过的游戏

    /**
     * True when this row's uid equals the signed-in user's id from UserManager; TextUtils.equals
     * also counts two nulls as equal.
     */
    public boolean isMine() {
        return TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getId());
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getFocus_nums() {
        return focus_nums;
    }

    public String getFans_nums() {
        return fans_nums;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Changes only this object; nothing is sent anywhere.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public List<PlayedGameEntity> getPlayed_game() {
        return played_game;
    }

    /**
     * 玩过的游戏, 只显示logo
     */
    public static class PlayedGameEntity {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
