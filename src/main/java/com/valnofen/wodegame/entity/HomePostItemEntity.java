/*
 * Holds one post shown in a list, with its author, counters, source and media, mostly as strings
 * passed straight through getters and setters. A few derived checks sit on top of the raw fields.
 * isVideo and isMine compare string values with TextUtils.equals. isFromGame and isFromGroup test
 * the int ids for a positive value. getThumb_arr trims the thumbnail list for display. isMine
 * reads the current user's id from the UserManager singleton each time it is called, so its answer
 * follows whoever is logged in at that moment, not at the time the post was filled in.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.manager.UserManager;

import java.util.List;

public class HomePostItemEntity extends BaseItemEntity {

	private String id;
	private String uid;
	private String title;
	private String publish_time;
	private String human_publish_time;
	private String u_nums;
	private String v_nums;
	private String r_nums;
	private String description;
	private String from_name;
	private String from_logo;
	/**
	 * Kept as an int, so an unset id is 0. That reads as "not from a game", and getGame_id still
	 * hands the id out as text.
	 */
	private int game_id;
	private int posts_group_id;
	private List<String> thumb_arr;

	private String is_video;
	private String video_path;
	private String video_poster;

	public String getVideo_poster() {
		return video_poster;
	}

	public void setVideo_poster(String video_poster) {
		this.video_poster = video_poster;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	// a video post needs the "1" flag and a non-empty video path
	public boolean isVideo() {
		// is_video must be exactly "1"; values such as "true", " 1" or null all fail.
		// TextUtils.isEmpty rejects both null and "" for video_path.
		if(TextUtils.equals("1", is_video) && !TextUtils.isEmpty(video_path)) {
			return true;
		}
		return false;
	}

	// true when the post was published by the logged-in user
	public boolean isMine() {
		// The current user's id is fetched on every call. TextUtils.equals treats two nulls as
		// equal, so a null uid matches a null user id.
		if(TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getId())) {
			return true;
		}
		return false;
	}

	public String getGame_id() {
		// Appending an empty string turns the int into its decimal text, so an unset id comes back
		// as "0" and never null; for example, 42 gives "42".
		return game_id+"";
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getPosts_group_id() {
		// Same int-to-text conversion as getGame_id, so 0 is returned as "0".
		return posts_group_id+"";
	}

	public void setPosts_group_id(int posts_group_id) {
		this.posts_group_id = posts_group_id;
	}

	// at most the first three thumbnails are returned
	public List<String> getThumb_arr() {
		// For five thumbnails this returns indices 0 to 2 as a subList view backed by thumb_arr,
		// not a copy, so writes through it reach the stored list. Three or fewer come back as the
		// same list object.
		if(thumb_arr.size() > 3) {
			return thumb_arr.subList(0, 3);
		}
		return thumb_arr;
	}

	public void setThumb_arr(List<String> thumb_arr) {
		this.thumb_arr = thumb_arr;
	}

	public boolean isFromGame() {
		// Only strictly positive ids count, so both the default 0 and any negative value give
		// false.
		if(game_id > 0) {
			return true;
		}
		return false;
	}

	public boolean isFromGroup() {
		// Mirrors isFromGame for the group id: 0 or below means the post is not tied to a group.
		if(posts_group_id > 0) {
			return true;
		}
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getHuman_publish_time() {
		return human_publish_time;
	}

	public void setHuman_publish_time(String human_publish_time) {
		this.human_publish_time = human_publish_time;
	}

	public String getU_nums() {
		return u_nums;
	}

	public void setU_nums(String u_nums) {
		this.u_nums = u_nums;
	}

	public String getV_nums() {
		return v_nums;
	}

	public void setV_nums(String v_nums) {
		this.v_nums = v_nums;
	}

	public String getR_nums() {
		return r_nums;
	}

	public void setR_nums(String r_nums) {
		this.r_nums = r_nums;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public String getFrom_logo() {
		return from_logo;
	}

	public void setFrom_logo(String from_logo) {
		this.from_logo = from_logo;
	}

	private String nickname;
	private String avatar;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
