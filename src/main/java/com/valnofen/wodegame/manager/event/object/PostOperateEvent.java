/*
 * Bus event describing an operation on a post, identified by one of the TYPE_ constants plus an
 * optional post id and top and essence flags. Subscribers branch on the is...Post predicates, each
 * of which compares the stored type with one constant. The constants are distinct, so exactly one
 * predicate is true for a known type and none for a null or unknown one.
 */
package com.valnofen.wodegame.manager.event.object;

import android.text.TextUtils;

/**
 * 帖子操作事件
 */

public class PostOperateEvent {
    public static final String TYPE_DELETE_POST = "type_delete_post";
    public static final String TYPE_TOP_POST = "type_top_post";
    public static final String TYPE_ESSENCE_POST = "type_essence_post";
    public static final String TYPE_PRIVATE_POST = "type_private_post";
    public static final String TYPE_ADD_POST = "type_add_post";
    public static final String TYPE_UPDATE_POST = "type_update_post";

    private String mPostId;
    private String mType;
    private boolean mIsTop;
    private boolean mIsEssence;

    public String getPostId() {
        return mPostId;
    }

    /**
     * False unless setIsEssence was called, since no constructor sets it.
     */
    public boolean isEssence() {
        return mIsEssence;
    }

    public void setIsEssence(boolean isEssence) {
        mIsEssence = isEssence;
    }

    /**
     * Used when no particular post is involved, leaving the post id null and both flags false.
     */
    public PostOperateEvent(String type) {
        mType = type;
    }

    public PostOperateEvent(String postId, String type) {
        mPostId = postId;
        mType = type;
    }

    /**
     * isTop returns this flag; the other constructors leave it false.
     */
    public PostOperateEvent(String postId, String type, boolean isTop) {
        mPostId = postId;
        mType = type;
        mIsTop = isTop;
    }

    public boolean isTop() {
        return mIsTop;
    }

    public boolean isDeletePost() {
        return TextUtils.equals(mType, TYPE_DELETE_POST);
    }

    public boolean isTopPost() {
        return TextUtils.equals(mType, TYPE_TOP_POST);
    }

    public boolean isPrivatePost() {
        return TextUtils.equals(mType, TYPE_PRIVATE_POST);
    }

    public boolean isEssencePost() {
        return TextUtils.equals(mType, TYPE_ESSENCE_POST);
    }

    public boolean isAddPost() {
        return TextUtils.equals(mType, TYPE_ADD_POST);
    }

    public boolean isUpdatePost() {
        return TextUtils.equals(mType, TYPE_UPDATE_POST);
    }
}
