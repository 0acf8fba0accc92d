/*
 * Carries one system notification with the same envelope as the like and reply notifications, and
 * a MsgEntity body holding eleven variant codes. Each predicate returns TextUtils.equals of one
 * fixed code with type, so at most one is true, and none is true for a null or unknown type. The
 * body adds msg, group_name and game_name to the usual id fields. Two of its getters,
 * getRep_content and getContent, turn null into "" so they can be shown directly. The other
 * getters return fields as stored.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class NotificationSystemItemEntity extends BaseItemEntity {

	private String id;
	private String ctime;
	private String human_ctime;
	private String msg_type;
	/**
	 * Left null until setMsg_body is called and returned unchanged, so reading body predicates
	 * needs a non-null body.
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
	 * The static final nested class can be constructed without an outer instance and cannot be
	 * subclassed.
	 */
	public static final class MsgEntity {

		private String reply_id;
		private String rep_content;
		private String post_id;
		private String from_comment_id;
		private String post_title;
		private String from_content;
		private String game_id;
		private String comment_id;
		private String from_reply_id;
		/**
		 * msg, group_name and game_name exist only in this system body, alongside the id fields it
		 * shares in form with the reply and like bodies.
		 */
		private String msg;
		private String group_name;
		private String game_name;

		public String getGame_name() {
			return game_name;
		}

		public void setGame_name(String game_name) {
			this.game_name = game_name;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getGroup_name() {
			return group_name;
		}

		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}

		public boolean isPostDelete() {
			// The fixed code is the first argument, so a null type simply gives false. Codes "1"
			// to "11" are each tested by exactly one predicate.
			return TextUtils.equals("1", type);
		}
		public boolean isPostCommentDelete() {
			return TextUtils.equals("2", type);
		}
		public boolean isPostCommentReplyDelete() {
			return TextUtils.equals("3", type);
		}
		public boolean isGameCommentDelete() {
			return TextUtils.equals("4", type);
		}
		public boolean isGameCommentReplyDelete() {
			return TextUtils.equals("5", type);
		}
		public boolean isPostTop() {
			return TextUtils.equals("6", type);
		}
		public boolean isPostEssence() {
			return TextUtils.equals("7", type);
		}
		public boolean isGameCommentTop() {
			return TextUtils.equals("8", type);
		}
		public boolean isToGameModerator() {
			return TextUtils.equals("9", type);
		}
		/**
		 * The comparison is on whole strings, so type "10" matches only here and not
		 * isPostDelete's "1"; likewise "11" is not read as "1".
		 */
		public boolean isToGroupModerator() {
			return TextUtils.equals("10", type);
		}
		public boolean isCommonMsg() {
			// Highest code handled; any type outside "1" to "11" leaves every predicate in this
			// body false.
			return TextUtils.equals("11", type);
		}

		/**
		 * type is declared after the predicates that read it; inside a class body that order has
		 * no effect on access from methods.
		 */
		private String from_uid;
		private String type;

		private String from_nickname;
		private String from_avatar;
		private String content;
		private String from_rep_content;

		public String getReply_id() {
			return reply_id;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
		}

		public String getRep_content() {
			// TextUtils.isEmpty catches null as well as "", so this getter never returns null. A
			// null rep_content comes back as "", and any other value comes back unchanged.
			if(TextUtils.isEmpty(rep_content)) {
				return "";
			}
			return rep_content;
		}

		public void setRep_content(String rep_content) {
			this.rep_content = rep_content;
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

		public String getPost_title() {
			return post_title;
		}

		public void setPost_title(String post_title) {
			this.post_title = post_title;
		}

		public String getFrom_content() {
			return from_content;
		}

		public void setFrom_content(String from_content) {
			this.from_content = from_content;
		}

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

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

		public String getContent() {
			// Same null-to-empty rule as getRep_content, so callers get "" for a missing content.
			// getFrom_rep_content below has no such guard and may return null.
			if(TextUtils.isEmpty(content)) {
				return "";
			}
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
	}

}
