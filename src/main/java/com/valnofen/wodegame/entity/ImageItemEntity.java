/*
 * Wraps one album image address given to the constructor; it has no setter.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 游戏相册中的一张图片
 */
public class ImageItemEntity extends BaseItemEntity {

    private String image;

    public ImageItemEntity(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
