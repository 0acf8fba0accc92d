/*
 * Topic list item with an id and a thumbnail address, both strings.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 专题列表项: id和封面图
 */
public class TopicItemEntity extends BaseItemEntity {

    private String id;
    private String thumb_img;

    public String getId() {
        return id;
    }

    public String getThumb_img() {
        return thumb_img;
    }
}
