/*
 * Turns the extras of a push message into a small object whose type picks the target: "game" fills
 * gameId, "post" fills postId. isTypeGame and isTypePost let callers branch without repeating the
 * literals.
 */
package com.valnofen.wodegame.entity;

import android.os.Bundle;
import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushExtraEntity extends BaseEntity {

    private String type;
    private String postId;
    private String gameId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public boolean isTypeGame() {
        return TextUtils.equals(type, "game");
    }

    public boolean isTypePost() {
        return TextUtils.equals(type, "post");
    }

    /**
     * Parses the JSON string stored under the push library's extra key; malformed text raises
     * JSONException to the caller. optString gives "" for a missing key, so a "game" push without
     * gameId yields an empty id, and any other type leaves both ids null.
     */
    public static PushExtraEntity parsePushBundle(Bundle bundle) throws JSONException {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        JSONObject jsonObject = new JSONObject(extras);
        String type = jsonObject.optString("type");
        PushExtraEntity pushExtraEntity = new PushExtraEntity();
        pushExtraEntity.setType(type);
        if (TextUtils.equals(type,"game")){//游戏
            pushExtraEntity.setGameId(jsonObject.optString("gameId"));
        }else if (TextUtils.equals(type,"post")){//帖子
            pushExtraEntity.setPostId(jsonObject.optString("postId"));
        }
        return pushExtraEntity;
    }

}
