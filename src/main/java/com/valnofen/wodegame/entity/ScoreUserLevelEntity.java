/*
 * Pairs the inherited status fields with a UserLevelInfo payload that stays null until set.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.StatusEntity;

public class ScoreUserLevelEntity extends StatusEntity{

    private UserLevelInfo data;

    public UserLevelInfo getData() {
        return data;
    }

    public void setData(UserLevelInfo data) {
        this.data = data;
    }
}
