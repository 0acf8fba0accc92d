/*
 * Holds one post's detail: the outer object carries flags about the logged-in viewer
 * (loginIsBanZhu, is_collected), while the nested InfoEntity carries the post's own fields.
 * InfoEntity turns raw string and int fields into booleans. String flags count as set only when
 * they equal "1", and id ints count only when above zero. It compares the post's uid with the
 * current user's id from UserManager. It also keeps a like state that callers change with
 * setLikeComment, setTreadComment or setLikeDefault and read back through the matching is-methods.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseEntity;
import com.valnofen.wodegame.manager.UserManager;

public class PostInfoEntity extends BaseEntity {

    /**
     * Null until set, so callers reading getInfo() must handle a post whose payload was never
     * filled.
     */
    private InfoEntity info;
    /**
     * Kept apart from InfoEntity.is_banzhu; this class never copies one into the other.
     */
    private boolean loginIsBanZhu;
    private boolean is_collected;

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public boolean isLoginIsBanZhu() {
        return loginIsBanZhu;
    }

    public void setLoginIsBanZhu(boolean loginIsBanZhu) {
        this.loginIsBanZhu = loginIsBanZhu;
    }

    public boolean isIs_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    /**
     * String flags (is_top, is_jinghua, is_private, is_video) read as true only when exactly "1",
     * so null, "0" or any other text all mean false.
     */
    public static final class InfoEntity {

        private String id;
        private String title;
        private String type;
        private String uid;
        private String game_name;
        private String group_name;
        private String is_top;
        private String is_jinghua;
        private String is_private;
        private String publish_time;
        private String content;
        private String view_nums;
        /**
         * Int counters are 0 when never set, unlike view_nums, which stays a string and may be
         * null.
         */
        private int up_nums;
        private int down_nums;
        private int collect_nums;
        private int reply_nums;
        private String human_publish_time;
        private String nickname;
        private String avatar;
        /**
         * Code string: "1" is written by setLikeComment, "2" by setTreadComment, "0" by
         * setLikeDefault. Each is-check compares one code, so at most one of isLikeComment and
         * isTreadComment is true, and null makes both false.
         */
        private String like_result;
        private boolean is_banzhu;
        private String group_logo;
        /**
         * Both ids are ints, so 0 (the default) is what isFromGroup and isFromGame treat as
         * absent, since they test for a value above zero.
         */
        private int posts_group_id;

        private int game_id;
        private String game_logo;
        private String share_url;
        private String is_video;
        private String video_path;
        private String video_poster;

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getVideo_poster() {
            return video_poster;
        }

        public void setVideo_poster(String video_poster) {
            this.video_poster = video_poster;
        }

        /**
         * Needs both the "1" flag and a non-empty video_path; for example, is_video "1" with
         * video_path "" returns false, so no post counts as video without a path.
         */
        public boolean isVideoPost() {
            return TextUtils.equals("1", is_video) && !TextUtils.isEmpty(video_path);
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        /**
         * Returns the int as text, so an unset id comes back as "0", never null or empty; an
         * emptiness check on this result cannot detect a missing game, so use isFromGame instead.
         */
        public String getGame_id() {
            return game_id + "";
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        /**
         * Same conversion as getGame_id: an unset group id gives "0".
         */
        public String getPosts_group_id() {
            return posts_group_id + "";
        }

        public void setPosts_group_id(int posts_group_id) {
            this.posts_group_id = posts_group_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Negative ids also count as not from a game.
         */
        public boolean isFromGame() {
            return game_id > 0;
        }

        public boolean isFromGroup() {
            return posts_group_id > 0;
        }

        public String getGroup_logo() {
            return group_logo;
        }

        public void setGroup_logo(String group_logo) {
            this.group_logo = group_logo;
        }


        /**
         * These setters overwrite like_result only and leave up_nums and down_nums unchanged, so
         * callers that show counts must adjust those themselves.
         */
        public void setLikeComment() {
            like_result = "1";
        }

        public void setTreadComment() {
            like_result = "2";
        }

        public void setLikeDefault() {
            like_result = "0";
        }

        public boolean isLikeComment() {
            return TextUtils.equals("1", like_result);
        }

        public boolean isTreadComment() {
            return TextUtils.equals("2", like_result);
        }


        /**
         * Fetches the current user from UserManager on each call; TextUtils.equals treats two
         * nulls as equal, so a null uid matches a null current id.
         */
        public boolean isMine() {
            return TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getId());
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

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getView_nums() {
            return view_nums;
        }

        public void setView_nums(String view_nums) {
            this.view_nums = view_nums;
        }

        public int getUp_nums() {
            return up_nums;
        }

        public void setUp_nums(int up_nums) {
            this.up_nums = up_nums;
        }

        public int getDown_nums() {
            return down_nums;
        }

        public void setDown_nums(int down_nums) {
            this.down_nums = down_nums;
        }

        public int getCollect_nums() {
            return collect_nums;
        }

        public void setCollect_nums(int collect_nums) {
            this.collect_nums = collect_nums;
        }

        public int getReply_nums() {
            return reply_nums;
        }

        public void setReply_nums(int reply_nums) {
            this.reply_nums = reply_nums;
        }

        public String getHuman_publish_time() {
            return human_publish_time;
        }

        public void setHuman_publish_time(String human_publish_time) {
            this.human_publish_time = human_publish_time;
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

        public String getLike_result() {
            return like_result;
        }

        public void setLike_result(String like_result) {
            this.like_result = like_result;
        }

        /**
         * Arrives as a real boolean, unlike the "1"-string flags above.
         */
        public boolean isIs_banzhu() {
            return is_banzhu;
        }

        public void setIs_banzhu(boolean is_banzhu) {
            this.is_banzhu = is_banzhu;
        }

        public boolean isEssence() {
            return TextUtils.equals("1", is_jinghua);
        }

        /**
         * Private when is_private is "1", the same rule PostItemEntity.isPrivate uses.
         */
        public boolean isPravite() {
            return TextUtils.equals("1", is_private);
        }

        public boolean isTop() {
            return TextUtils.equals("1", is_top);
        }
    }
}
