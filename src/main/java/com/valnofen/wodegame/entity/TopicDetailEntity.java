/*
 * A downloadable game inside a topic, adding an image, a short description and a score kept as a
 * string.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.GameDownloadItemEntity;

/**
 * 专题里的一个游戏: 可下载的游戏加上配图、简介和评分
 */
public class TopicDetailEntity extends GameDownloadItemEntity {

    private String image;
    private String short_desc;
    private String score;

    public String getImage() {
        return image;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getScore() {
        return score;
    }
}
