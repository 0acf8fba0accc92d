/*
 * Topic header data: name, description and image address, with getters only.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 专题信息: 名称、描述和头图
 */
public class TopicInfoEntity extends BaseEntity {

    private String name;
    private String desc;
    private String img;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }
}
