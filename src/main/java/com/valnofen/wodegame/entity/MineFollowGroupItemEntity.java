/*
 * Describes one group in a followed-groups list, keeping server flags as strings and exposing them
 * as booleans. isModerator and isFollow are true only for the exact string "1". setIsFocus writes
 * "1" or "0" from a boolean, so after it runs isFollow matches the value passed. A positive
 * game_id marks the group as a game group.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class MineFollowGroupItemEntity extends BaseItemEntity {

	private String id;
	private String name;
	private String logo;
	private String short_desc;
	private String focus_nums;
	private String posts_nums;
	private String isModerator;
	private String isFocus;
	private int game_id;

	public  boolean isGameGroup() {
		if(game_id > 0) {
			return true;
		}
		return false;
	}

	public String getGameId() {
		// Returns the int as text, so an unset id gives "0" rather than null.
		return game_id+"";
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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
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

	public String getIsModerator() {
		return isModerator;
	}

	public void setIsModerator(String isModerator) {
		this.isModerator = isModerator;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(boolean focus) {
		// Takes a boolean but stores a string, so setIsFocus(true) makes getIsFocus return "1".
		if( focus) {
			this.isFocus = "1";
		} else {
			this.isFocus = "0";
		}
	}

	public boolean isModerator() {
		// A null flag, or any value other than "1" such as "true", reads as not a moderator.
		if(TextUtils.equals("1", isModerator)) {
			return true;
		}
		return false;
	}

	public boolean isFollow() {
		if(TextUtils.equals("1", isFocus)) {
			return true;
		}
		return false;
	}

}
