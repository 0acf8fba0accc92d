package com.valnofen.wodegame.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.utils.PreferenceUtils;

/**
 * Wraps one private SharedPreferences file that holds the user's info as Gson JSON, plus several
 * boolean flags. The constructor opens the file and creates the single Editor that every setter
 * reuses. Each setter writes its key and then passes the editor to PreferenceUtils.applyOrCommit
 * to persist it. Getters read straight from the preferences. A missing or malformed user record is
 * returned as a default UserInfoEntity.
 */
public class UserPreferences {
    private static final String TAG = "LSPreference";
    private static final String PREFS_NAME = "wodegame";

    private SharedPreferences preferences;
    /**
     * Created once and shared by all setters, so any pending edit is persisted along with the next
     * setter call.
     */
    private SharedPreferences.Editor editor;


    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 获取用户信息对象
     *
     * @return UserInfoEntity object
     */
    public UserInfoEntity getUserInfo() {
        String jsonObject = preferences.getString("loginInfo", "");

        // An absent or empty record returns a fresh default entity without running Gson.
        if (TextUtils.isEmpty(jsonObject)) {
            return new UserInfoEntity();
        }

        UserInfoEntity userInfo;
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(jsonObject, UserInfoEntity.class);
        } catch (Exception e) {
            // Malformed JSON is caught here and replaced by a default entity instead of being
            // thrown to the caller.
            userInfo = new UserInfoEntity();
        }

        return userInfo;
    }

    /**
     * 保存用户信息对象
     *
     * @param userInfo UserInfoEntity object
     */
    public void saveUserInfo(UserInfoEntity userInfo) {
        Gson gson = new Gson();
        String jsonEntity = gson.toJson(userInfo);
        // Uses the same "loginInfo" key that getUserInfo reads and clearUserInfo removes.
        editor.putString("loginInfo", jsonEntity);
        PreferenceUtils.applyOrCommit(editor);
    }

    /**
     * 清除缓存的用户信息
     */
    public void clearUserInfo() {
        editor.remove("loginInfo");
        PreferenceUtils.applyOrCommit(editor);
    }

    /**
     * 保存是否已登录
     */
    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("is_logged_in", loggedIn);
        PreferenceUtils.applyOrCommit(editor);
    }
    /**
     * 是否去绑定页
     */
    public void setToBindMobilePage(boolean toBindMobilePage) {
        editor.putBoolean("to_bind_mobile_page", toBindMobilePage);
        PreferenceUtils.applyOrCommit(editor);
    }

    public boolean isToBindMobilePage() {
        // Reads as true until setToBindMobilePage(false) has been stored.
        return preferences.getBoolean("to_bind_mobile_page", true);
    }
    /**
     * app是否 有 未读消息
     * @param hasNewMsg
     */
    public void setHasNewMsg(boolean hasNewMsg) {
        editor.putBoolean("has_new_msg",hasNewMsg );
        PreferenceUtils.applyOrCommit(editor);
    }
    public boolean hasNewMsg(){
       // Reads as false until setHasNewMsg(true) has been stored.
       return preferences.getBoolean("has_new_msg", false);
    }
    public void setFirstLaunch(boolean isFirst) {
        editor.putBoolean("is_first_launcher", isFirst);
        PreferenceUtils.applyOrCommit(editor);
    }

    public boolean isFirstLaunch() {
        // Reads as true until setFirstLaunch(false) has been stored.
        return preferences.getBoolean("is_first_launcher", true);
    }
}
