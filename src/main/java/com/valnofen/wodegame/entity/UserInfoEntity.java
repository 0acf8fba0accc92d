/*
 * Keeps a user's profile and token and smooths missing values. The token comes back as "" instead
 * of null, an empty shortDesc is replaced by fixed placeholder text, and an empty avatar never
 * overwrites the stored one.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseEntity;

public class UserInfoEntity extends BaseEntity {

    private String id;
    private String access_token;
    private String nickname;
    private String avatar;
    private String shortDesc;
    private String mobile;
    private String user_type;
    /**
     * "2" here means a password has been set and "1" means it has not, per isSetPwd and
     * setIsSetPwd; null or other text reads as not set.
     */
    private String neverSetPwd;

    public boolean isManager() {
        return TextUtils.equals("2", user_type);
    }

    public boolean isSetPwd() {
        return TextUtils.equals("2", neverSetPwd);
    }

    public void setIsSetPwd(boolean isSetPwd) {
        this.neverSetPwd = isSetPwd ? "2" : "1";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccess_Token() {
        if (TextUtils.isEmpty(access_token)) {
            return "";
        } else {
            return access_token;
        }
    }

    /**
     * Fills access_token, the field getAccess_Token reads.
     */
    public void setToken(String access_token) {
        this.access_token = access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Null or empty input is ignored and the previous avatar stays, so this setter cannot clear
     * it.
     */
    public void setAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar))
            return;
        this.avatar = avatar;
    }

    public String getShortDesc() {
        if (TextUtils.isEmpty(shortDesc)){
            return "该用户很懒，什么都没留下";
        }else
            return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * True for any non-empty mobile text; the format is not checked.
     */
    public boolean isBindMobile(){
        if (TextUtils.isEmpty(mobile)){
            return false;
        }else
            return true;
    }
}
