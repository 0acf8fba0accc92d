/*
 * A post comment with its id, a floor label and replies, reusing the review ReplyEntity type.
 */
package com.valnofen.wodegame.entity;

import java.util.List;

/**
 * 帖子评论列表项: 评论字段之外有id、楼层和前几条回复
 */
public class PostCommentEntity extends CommentInfoEntity {

    private String id; //评论id
    private String foloor; //楼层文字
    private List<GameCommentEntity.ReplyEntity> reply_list; //回复

    public String getId() {
        return id;
    }

    public String getFoloor() {
        return foloor;
    }

    /**
     * Reply count as text, e.g. 12 gives "12".
     */
    public String getReplyCount() {
        return getReply_nums() + "";
    }

    public List<GameCommentEntity.ReplyEntity> getReply_list() {
        return reply_list;
    }
}
