/*
 * Publish result carrying the new post's id as a string.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 发帖结果: 新帖子的id
 */
public class PostPublishEntity extends BaseEntity {

    private String postId;

    public String getPostId() {
        return postId;
    }
}
