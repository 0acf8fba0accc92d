/*
 * A game the user reviewed, with the review text and star count; the stars are exposed both as
 * text and as a float.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 用户点评过的游戏: 游戏信息、点评内容和星级
 */
public class UserCommentedItemEntity extends BaseItemEntity {

    private String game_id;
    private String game_name;
    private String game_logo;
    private String content;
    private int star_nums;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getContent() {
        return content;
    }

    /**
     * 星级的文字, 例如4给出"4"
     */
    public String getStar_nums() {
        return star_nums + "";
    }

    /**
     * Widens the int, e.g. 4 gives 4.0f.
     */
    public float getStarRating() {
        return star_nums;
    }
}
