/*
 * Carries a user's level, its name and score bounds, the current score and the score needed to
 * upgrade, all stored by setters with no computation between them. The level string maps to five
 * tiers, "1" through "5", tested by isBronze through isKing. Each test compares one value, so at
 * most one is true, and null or any other text makes all five false. Unset int scores read as 0.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 用户等级信息
 */
public class UserLevelInfo extends BaseItemEntity{

    private String id;
    private String level;
    private String level_name;
    private String ctime;
    /**
     * Bounds are stored as given; nothing here relates them to userCurrentScore or
     * upgradeNeedScore.
     */
    private int max_score;
    private int min_score;
    private int userCurrentScore;
    private int upgradeNeedScore;

    public int getMin_score() {
        return min_score;
    }

    public void setMin_score(int min_score) {
        this.min_score = min_score;
    }

    public int getMax_score() {
        return max_score;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public boolean isBronze(){
        return TextUtils.equals("1",level);
    }
    public boolean isSilver(){
        return TextUtils.equals("2",level);
    }
    public boolean isGold(){
        return TextUtils.equals("3",level);
    }
    public boolean isDiamond(){
        return TextUtils.equals("4",level);
    }
    public boolean isKing(){
        return TextUtils.equals("5",level);
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getUserCurrentScore() {
        return userCurrentScore;
    }

    public void setUserCurrentScore(int userCurrentScore) {
        this.userCurrentScore = userCurrentScore;
    }

    public int getUpgradeNeedScore() {
        return upgradeNeedScore;
    }

    public void setUpgradeNeedScore(int upgradeNeedScore) {
        this.upgradeNeedScore = upgradeNeedScore;
    }
}
