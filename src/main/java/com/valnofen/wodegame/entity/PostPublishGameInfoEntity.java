/*
 * Game picked for a new post: its id, name and logo. Unlike most entities here, all three have
 * setters, so it can be built in code as well as parsed.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 发帖时选中的游戏, 由游戏搜索页经Intent带回
 */
public class PostPublishGameInfoEntity extends BaseEntity {

    private String gameId;
    private String gameName;
    private String gameLogo;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }
}
