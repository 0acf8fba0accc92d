/*
 * A game list item with a follow flag that setFollow changes locally.
 */
package com.valnofen.wodegame.entity;

/**
 * 关注的游戏: 游戏列表项加上是否关注
 */
public class GameFollowItemEntity extends GameItemEntity {

    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
