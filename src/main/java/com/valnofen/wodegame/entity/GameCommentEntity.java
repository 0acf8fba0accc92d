/*
 * Extends a comment with its review id, a pinned flag and a list of replies. PostCommentEntity
 * reuses ReplyEntity for its own replies.
 */
package com.valnofen.wodegame.entity;

import java.util.List;

/**
 * 游戏点评列表项: 评论字段之外有id、置顶和前几条回复
 */
public class GameCommentEntity extends CommentInfoEntity {

    private String id; //点评id
    private boolean is_top; //是否置顶
    private List<ReplyEntity> reply_list; //回复

    public String getId() {
        return id;
    }

    public boolean isTop() {
        return is_top;
    }

    /**
     * Changes only the local pinned flag.
     */
    public void setTop(boolean top) {
        this.is_top = top;
    }

    public List<ReplyEntity> getReply_list() {
        return reply_list;
    }

    /**
     * 列表里显示的一条回复
     */
    public static class ReplyEntity {
        private String reply_nickname;
        private String reply_content;

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getReply_content() {
            return reply_content;
        }
    }
}
