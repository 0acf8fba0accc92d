/*
 * Bus event saying a comment was added or deleted; the constructor's type string is compared with
 * the constants, so a null or unknown type makes both predicates false.
 */
package com.valnofen.wodegame.manager.event.object;

import android.text.TextUtils;

/**
 * 评论事件
 */

public class CommentEvent extends BaseEvent {
    public static String TYPE_ADD_COMMENT = "type_add_comment";
    public static String TYPE_DELETE_COMMENT = "type_delete_comment";

    private String mType;

    public CommentEvent(String type) {
        mType = type;
    }

    public boolean isAddComment() {
        return TextUtils.equals(mType, TYPE_ADD_COMMENT);
    }

    public boolean isDeleteComment() {
        return TextUtils.equals(mType, TYPE_DELETE_COMMENT);
    }
}
