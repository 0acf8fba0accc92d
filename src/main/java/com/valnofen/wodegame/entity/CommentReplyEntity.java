/*
 * Carries one reply under a comment: its author, content, times, vote counts and the signed-in
 * user's vote on it. The vote lives in like_result as a short string code that the set and is
 * methods write and test. The ownership checks compare ids against the user info held by
 * UserManager. A reply that answers another reply also carries that reply author's uid and
 * nickname.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.manager.UserManager;

public class CommentReplyEntity extends BaseItemEntity{

    private String id;
    private String comment_id; //评论id
    private String reply_uid; //回评者id
    private String reply_avatar; //回评者头像
    private String reply_content; //回评内容
    private String ctime; //评论时间
    private String human_ctime; //评论时间
    private int up_nums; //点赞数
    private int down_nums; //点踩数
    private String reply_nickname; //回评者昵称
    private String like_result; //该回评是否被点赞（1点赞 2点踩 0没点）
    /**
     * Stays 0 unless set, which isReplyToReply reads as a reply to the comment itself.
     */
    private int to_uid;
    private String to_nickname;

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public boolean toUidIsMine() {
        // Concatenation turns the int into text, so uid 42 becomes "42" before TextUtils.equals
        // compares it with the user id; a null user id never matches.
        return TextUtils.equals("" + to_uid, UserManager.getInstance().getUserInfo().getId());
    }

    public boolean isReplyToReply() {
        // Any positive to_uid, such as 7, marks a reply to a reply; 0 or a negative value does
        // not.
        return to_uid > 0;
    }

    /**
     * The three setters write the same codes that isLikeComment and isTreadComment test, so a
     * change to one code must be made in both places.
     */
    public void setLikeComment() {
        this.like_result = "1";
    }

    public void setTreadComment() {
        this.like_result = "2";
    }

    /**
     * After "0", both is-methods return false, just as they do for a null like_result.
     */
    public void setLikeDefault() {
        this.like_result = "0";
    }

    public boolean isLikeComment() {
        return TextUtils.equals("1", like_result);
    }

    public boolean isTreadComment() {
        return TextUtils.equals("2", like_result);
    }

    public boolean isMine() {
        // Compares the string ids directly; a null reply_uid matches only a null user id.
        return TextUtils.equals(reply_uid, UserManager.getInstance().getUserInfo().getId());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getReply_avatar() {
        return reply_avatar;
    }

    public void setReply_avatar(String reply_avatar) {
        this.reply_avatar = reply_avatar;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getHuman_ctime() {
        return human_ctime;
    }

    public void setHuman_ctime(String human_ctime) {
        this.human_ctime = human_ctime;
    }

    public String getLike_result() {
        return like_result;
    }

    public void setLike_result(String like_result) {
        this.like_result = like_result;
    }
}
