/*
 * Recommended-players response extending StatusEntity directly, with code and message beside a
 * data list.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.StatusEntity;

import java.util.List;

/**
 * 首页推荐玩家: 不经BaseDataEntity, 自带data列表
 */
public class HomePlayerRecommendEntity extends StatusEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Each entry pairs a player's nickname with a game name and a line of text.
     */
    public static class DataEntity {
        private String nickname;
        private String game_name;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getContent() {
            return content;
        }
    }
}
