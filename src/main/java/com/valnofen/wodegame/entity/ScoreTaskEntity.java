/*
 * Points-task response extending StatusEntity directly. Its data object holds two task lists, and
 * each task has a name, regular and first-time awards, and a completed flag.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.entity.base.StatusEntity;

import java.util.List;

/**
 * 积分任务: 不经BaseDataEntity, data中有新手任务和日常任务两个列表
 */
public class ScoreTaskEntity extends StatusEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<TaskEntity> firstTask;
        private List<TaskEntity> normalTask;

        public List<TaskEntity> getFirstTask() {
            return firstTask;
        }

        public List<TaskEntity> getNormalTask() {
            return normalTask;
        }

        /**
         * Awards are ints, so one absent from the response stays 0, and completed likewise
         * defaults to false.
         */
        public static class TaskEntity extends BaseItemEntity {
            private String name;
            private int award; //奖励积分
            private int first_award; //首次奖励积分
            private boolean completed;

            public String getName() {
                return name;
            }

            public int getAward() {
                return award;
            }

            public int getFirst_award() {
                return first_award;
            }

            public boolean isCompleted() {
                return completed;
            }
        }
    }
}
