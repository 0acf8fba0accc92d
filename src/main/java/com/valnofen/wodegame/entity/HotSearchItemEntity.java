/*
 * A list item holding a search keyword or tag name and a logo address.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 热门搜索词或热门标签
 */
public class HotSearchItemEntity extends BaseItemEntity {

    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
