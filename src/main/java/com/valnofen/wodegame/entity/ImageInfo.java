/*
 * Holds one big-image address in a public field that is set directly.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 大图预览的一张图片
 */
public class ImageInfo extends BaseEntity {

    public String bigImageUrl;
}
