/*
 * Featured-topics response extending StatusEntity directly, with code and message beside a data
 * list.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.StatusEntity;

import java.util.List;

/**
 * 首页精彩主题: 不经BaseDataEntity, 自带data列表
 */
public class HomeWonderfulTopicEntity extends StatusEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Each topic carries its id, name and thumbnail address, all as strings.
     */
    public static class DataEntity {
        private String id;
        private String name;
        private String thumb_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb_img() {
            return thumb_img;
        }
    }
}
