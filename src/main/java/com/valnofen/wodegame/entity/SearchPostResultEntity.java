/*
 * One search page: total counts every match, while items holds only the posts on this page.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

import java.util.List;

/**
 * 搜索帖子的结果: 总数和这一页的帖子
 */
public class SearchPostResultEntity extends BaseEntity {

    private int total;
    private List<PostItemEntity> items;

    public int getTotal() {
        return total;
    }

    public List<PostItemEntity> getItems() {
        return items;
    }
}
