/*
 * A game list item with a private flag that setPrivate changes locally.
 */
package com.valnofen.wodegame.entity;

/**
 * 玩过的游戏: 游戏列表项加上是否隐藏
 */
public class GamePlayedItemEntity extends GameItemEntity {

    private boolean isPrivate;

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
