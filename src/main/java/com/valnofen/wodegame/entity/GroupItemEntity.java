/*
 * Describes one group entry: name, logo, follow and post counts kept as text, the viewer's follow
 * flag, and an optional int game id. A positive game id marks a game group, and getGameId exposes
 * the id as text.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class GroupItemEntity extends BaseItemEntity{

    private String id;
    private String name;
    /*logo图地址*/
    private String logo;
    /*关注数*/
    private String focus_nums;
    /*是否关注*/
    private boolean is_focus;
    /*帖子数*/
    private String posts_nums;
    private int game_id;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /*是否是游戏小组*/
    public boolean isGameGroup() {
        // Any positive id such as 12 counts; 0, the default when unset, means a plain group.
        return game_id > 0;
    }

    public String getGameId() {
        // Returns "0" for a plain group too, so callers test isGameGroup first.
        return "" + game_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFocus_nums() {
        return focus_nums;
    }

    public void setFocus_nums(String focus_nums) {
        this.focus_nums = focus_nums;
    }

    public String getPosts_nums() {
        return posts_nums;
    }

    public void setPosts_nums(String posts_nums) {
        this.posts_nums = posts_nums;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }
}
