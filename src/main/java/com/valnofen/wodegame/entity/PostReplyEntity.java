/*
 * One post the user replied to: the post id and title, the reply text in description, and
 * human_ctime as a string.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 用户回复过的帖子: 帖子id、标题和回复内容(HTML)
 */
public class PostReplyEntity extends BaseItemEntity {

    private String posts_id;
    private String title;
    private String description;
    private String human_ctime;

    public String getPosts_id() {
        return posts_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHuman_ctime() {
        return human_ctime;
    }
}
