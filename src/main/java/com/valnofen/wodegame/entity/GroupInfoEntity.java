/*
 * Group detail response: whether the signed-in user follows the group, plus a nested InfoEntity
 * with its name, logo and post count.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 小组详情: 是否已关注和小组信息
 */
public class GroupInfoEntity extends BaseEntity {

    private boolean isFocus;
    private InfoEntity info;

    public boolean isFocus() {
        return isFocus;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * The post count is kept as a string and is never parsed here.
     */
    public static class InfoEntity {
        private String name; //小组名称
        private String logo; //小组logo
        private String posts_nums; //帖子数

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPosts_nums() {
            return posts_nums;
        }
    }
}
