/*
 * Holds one comment as parsed and keeps its like state in the like_result string, which the three
 * set methods overwrite and the two is methods test. The up and down counts have setters so a
 * screen can update them alongside the state.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.manager.UserManager;

/**
 * 一条评论(游戏点评或帖子评论); like_result: "1"点赞 "2"点踩 "0"都没有
 */
public class CommentInfoEntity extends BaseItemEntity {

    private String uid; //评论者id
    private String nickname; //评论者昵称
    private String avatar; //评论者头像
    private String content; //评论内容
    private String human_ctime; //评论时间
    private int up_nums; //点赞数
    private int down_nums; //点踩数
    private int reply_nums; //回复数
    private int star_nums; //星级(游戏点评)
    private String like_result; //是否被点赞

    /**
     * Each setter replaces the state outright, so switching from like to tread needs no reset
     * first.
     */
    public void setLikeComment() {
        this.like_result = "1";
    }

    public void setTreadComment() {
        this.like_result = "2";
    }

    public void setLikeDefault() {
        this.like_result = "0";
    }

    /**
     * Any value other than "1" and "2", null included, makes both checks false, which reads as
     * neither.
     */
    public boolean isLikeComment() {
        return TextUtils.equals("1", like_result);
    }

    public boolean isTreadComment() {
        return TextUtils.equals("2", like_result);
    }

    /**
     * Compares the commenter's uid with the signed-in user's id from UserManager; TextUtils.equals
     * also treats two nulls as equal.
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

    public String getContent() {
        return content;
    }

    public String getHuman_ctime() {
        return human_ctime;
    }

    public int getUp_nums() {
        return up_nums;
    }

    public void setUp_nums(int up_nums) {
        this.up_nums = up_nums;
    }

    public int getDown_nums() {
        return down_nums;
    }

    public void setDown_nums(int down_nums) {
        this.down_nums = down_nums;
    }

    public int getReply_nums() {
        return reply_nums;
    }

    public int getStar_nums() {
        return star_nums;
    }
}
