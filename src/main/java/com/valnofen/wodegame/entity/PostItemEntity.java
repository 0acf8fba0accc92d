/*
 * Describes one post as a list row, with ids, flags and counts all kept as strings. Boolean views
 * treat a flag as set only when it equals "1". setTop and setEssence write "1" or "0" back, so a
 * row can change in place. isMine compares the author uid with the logged-in user's id, and
 * getThumb_arr caps the thumbnail list at three entries.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.manager.UserManager;

import java.util.List;

/**
 * Counters u_nums, v_nums and r_nums stay strings here, whereas PostInfoEntity.InfoEntity keeps
 * its up and reply counts as ints.
 */
public class PostItemEntity extends BaseItemEntity {
    private String id;
    private String title;
    private String type;
    private String uid;
    private String game_id;
    private String thumbs;
    private String is_top;
    private String is_jinghua;//是否精华
    private String is_private;//是否私密
    private String publish_time;
    private String posts_group_id;
    private String human_publish_time;
    private String u_nums;
    private String v_nums;
    private String r_nums;
    private String description;
    private String nickname;
    private String avatar;
    /**
     * May hold more than three entries; only getThumb_arr trims what callers see.
     */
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

    /**
     * Same rule as InfoEntity.isVideoPost: the flag must be "1" and video_path non-empty, or the
     * result is false.
     */
    public boolean isVideo() {
        return TextUtils.equals("1", is_video) && !TextUtils.isEmpty(video_path);
    }

    /**
     * TextUtils.equals tolerates nulls, so a null uid equals a null current user id and counts as
     * mine.
     */
    public boolean isMine() {
        return TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getId());
    }

    public boolean isTop() {
        return TextUtils.equals("1", is_top);
    }

    public boolean isEssence() {
        return TextUtils.equals("1", is_jinghua);
    }

    public boolean isPrivate() {
        return TextUtils.equals("1", is_private);
    }

    /**
     * Caps at three: a list of 5 yields subList(0,3), a view backed by the stored list, so changes
     * to it write through; a list of 2 is returned unchanged.
     */
    public List<String> getThumb_arr() {
        if (thumb_arr.size() > 3){
            return thumb_arr.subList(0,3);
        }else
            return thumb_arr;
    }

    public void setThumb_arr(List<String> thumb_arr) {
        this.thumb_arr = thumb_arr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Separate from thumb_arr; neither setter updates the other.
     */
    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    /**
     * Writes the form isTop reads, "1" for true and "0" for false, never null.
     */
    public void setTop(boolean top){
        is_top = top ? "1" : "0";
    }
    /**
     * Same scheme for is_jinghua as read by isEssence.
     */
    public void setEssence(boolean essence){
        is_jinghua = essence ? "1" : "0";
    }

    public String getIs_jinghua() {
        return is_jinghua;
    }

    public void setIs_jinghua(String is_jinghua) {
        this.is_jinghua = is_jinghua;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPosts_group_id() {
        return posts_group_id;
    }

    public void setPosts_group_id(String posts_group_id) {
        this.posts_group_id = posts_group_id;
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
