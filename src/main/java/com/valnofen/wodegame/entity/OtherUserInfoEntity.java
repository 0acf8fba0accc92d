/*
 * A user's profile header: nickname, avatar, bio, the fans, following and support counts as
 * strings, and whether the signed-in user follows them. It has no setters, and UserOtherInfoEntity
 * reuses the same fields.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 用户主页信息; 计数都是字符串, isFollow表示当前用户是否已关注他
 */
public class OtherUserInfoEntity extends BaseEntity {

    private String nickname;
    private String avatar;
    private String shortDesc; //简介
    private String fans; //粉丝数
    private String follow; //关注数
    private String support; //支持数
    private boolean isFollow;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public String getSupport() {
        return support;
    }

    public boolean isFollow() {
        return isFollow;
    }
}
