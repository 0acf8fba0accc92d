/*
 * Upload response holding the address of the stored image.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 上传图片的结果: 图片地址
 */
public class UploadAvatarEntity extends BaseEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
