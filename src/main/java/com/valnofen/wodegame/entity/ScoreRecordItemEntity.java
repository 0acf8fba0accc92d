/*
 * One points record; time and score stay strings, so they are shown as sent, without parsing.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * 积分记录: 任务名、时间和得分
 */
public class ScoreRecordItemEntity extends BaseItemEntity {

    private String taskName;
    private String ctime;
    private String score;

    public String getTaskName() {
        return taskName;
    }

    public String getCtime() {
        return ctime;
    }

    public String getScore() {
        return score;
    }
}
