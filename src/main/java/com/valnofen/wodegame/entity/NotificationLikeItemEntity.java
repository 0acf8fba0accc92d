/*
 * Carries one like-style notification: envelope fields for id, times and msg_type, plus a
 * MsgEntity body whose string type picks the variant. Each predicate on the body tests type
 * against one code from "1" to "6". At most one of them is true for a given body, and none is true
 * when type is null or outside that range. The body keeps every id and content field for all
 * variants side by side and does not check which ones are filled for a given type.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class NotificationLikeItemEntity extends BaseItemEntity {

	private String id;
	private String ctime;
	private String human_ctime;
	private String msg_type;
	/**
	 * Stays null until setMsg_body is called, and getMsg_body returns it as is, so the body
	 * predicates need a non-null body.
	 */
	private MsgEntity msg_body;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getHuman_ctime() {
		return human_ctime;
	}

	public void setHuman_ctime(String human_ctime) {
		this.human_ctime = human_ctime;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public MsgEntity getMsg_body() {
		return msg_body;
	}

	public void setMsg_body(MsgEntity msg_body) {
		this.msg_body = msg_body;
	}

	/**
	 * Being a static nested class, it can be built without an outer NotificationLikeItemEntity
	 * instance; being final, it cannot be subclassed.
	 */
	public static final class MsgEntity {

		private String comment_id;
		private String game_id;
		private String from_content;

		public String getComment_id() {
			return comment_id;
		}

		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}

		public String getFrom_reply_id() {
			return from_reply_id;
		}

		public void setFrom_reply_id(String from_reply_id) {
			this.from_reply_id = from_reply_id;
		}

		/**
		 * Field declarations are interleaved with the accessors here; where a field sits in the
		 * class body has no effect on how the methods read it.
		 */
		private String from_reply_id;
		private String post_id;
		private String post_title;
		private String from_comment_id;
		private String from_uid;

		/**
		 * Holds the variant code read by the predicates below. The comparison is on strings, so
		 * "01" or " 1" does not match "1".
		 */
		private String type;
		private String from_nickname;
		private String from_avatar;
		private String content;

		public String getReply_id() {
			return reply_id;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
		}

		private String rep_content;
		private String reply_id;
		private String from_rep_content;

		public boolean isGameCommentLike() {
			// TextUtils.equals returns false when type is null, so an unset type matches none of
			// the six codes.
			if(TextUtils.equals(type, "1")) {
				return true;
			}
			return false;
		}
		public boolean isGameCommentReplyLike() {
			if(TextUtils.equals(type, "2")) {
				return true;
			}
			return false;
		}
		public boolean isPostLike() {
			if(TextUtils.equals(type, "3")) {
				return true;
			}
			return false;
		}
		public boolean isPostCommentLike() {
			if(TextUtils.equals(type, "4")) {
				return true;
			}
			return false;
		}
		public boolean isPostCommentReplyLike() {
			if(TextUtils.equals(type, "5")) {
				return true;
			}
			return false;
		}
		/**
		 * Uses code "6", the last code tested in this body; a type of "7" or higher makes every
		 * predicate here false.
		 */
		public boolean isFollowMe() {
			if(TextUtils.equals(type, "6")) {
				return true;
			}
			return false;
		}

		public String getRep_content() {
			return rep_content;
		}

		public void setRep_content(String rep_content) {
			this.rep_content = rep_content;
		}

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public String getFrom_content() {
			return from_content;
		}

		public void setFrom_content(String from_content) {
			this.from_content = from_content;
		}

		public String getPost_title() {
			return post_title;
		}

		public void setPost_title(String post_title) {
			this.post_title = post_title;
		}

		public String getPost_id() {
			return post_id;
		}

		public void setPost_id(String post_id) {
			this.post_id = post_id;
		}

		public String getFrom_comment_id() {
			return from_comment_id;
		}

		public void setFrom_comment_id(String from_comment_id) {
			this.from_comment_id = from_comment_id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getFrom_rep_content() {
			return from_rep_content;
		}

		public void setFrom_rep_content(String from_rep_content) {
			this.from_rep_content = from_rep_content;
		}

		public String getFrom_uid() {
			return from_uid;
		}

		public void setFrom_uid(String from_uid) {
			this.from_uid = from_uid;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getFrom_nickname() {
			return from_nickname;
		}

		public void setFrom_nickname(String from_nickname) {
			this.from_nickname = from_nickname;
		}

		public String getFrom_avatar() {
			return from_avatar;
		}

		public void setFrom_avatar(String from_avatar) {
			this.from_avatar = from_avatar;
		}
	}

}
