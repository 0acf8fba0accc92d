/*
 * One search page: total counts every match, while items holds only the games on this page.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

import java.util.List;

/**
 * 搜索游戏的结果: 总数和这一页的游戏
 */
public class SearchGameResultEntity extends BaseEntity {

    private int total;
    private List<GameItemEntity> items;

    public int getTotal() {
        return total;
    }

    public List<GameItemEntity> getItems() {
        return items;
    }
}
