/*
 * A moderator entry whose user id sits in different fields depending on context, so it offers two
 * ownership checks against the signed-in user.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseEntity;
import com.valnofen.wodegame.manager.UserManager;

/**
 * 版主: 小组版主的用户id在id中, 游戏版主的在uid中
 */
public class ModeratorEntity extends BaseEntity {

    private String id;
    private String uid;
    private String avatar;

    /**
     * For group moderators: compares id with the signed-in user's id.
     */
    public boolean groupIsMine() {
        return TextUtils.equals(id, UserManager.getInstance().getUserInfo().getId());
    }

    /**
     * For game moderators: compares uid instead.
     */
    public boolean isMine() {
        return TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getId());
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
