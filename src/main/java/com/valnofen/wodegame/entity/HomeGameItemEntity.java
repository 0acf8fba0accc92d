package com.valnofen.wodegame.entity;

/**
 * 首页推荐的游戏
 */
public class HomeGameItemEntity extends GameItemEntity {
}
