/*
 * Banner response that extends StatusEntity directly, so code and message sit beside a data list
 * of banners, each with a title and an image address.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.StatusEntity;

import java.util.List;

/**
 * 首页广告条: 不经BaseDataEntity, 自带data列表
 */
public class HomeBannerEntity extends StatusEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
