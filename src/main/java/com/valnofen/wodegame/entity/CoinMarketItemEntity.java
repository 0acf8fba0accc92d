/*
 * Points-market list item carrying only a name string.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 积分商城列表项
 */
public class CoinMarketItemEntity extends BaseItemEntity {

    private String name;

    public String getName() {
        return name;
    }
}
