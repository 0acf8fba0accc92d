/*
 * Process-wide holder for the current user's info, backed by the application's storage.
 * setUserInfo writes through to storage, getUserInfo lazily reloads from it, and clearUserInfo and
 * logout drop both the cached copy and the stored one.
 */
package com.valnofen.wodegame.manager;

import android.text.TextUtils;

import com.valnofen.libumeng.ShareHelper;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.entity.UserInfoEntity;

public class UserManager {
    private UserInfoEntity userInfo;
    private static UserManager instance;
    private UserManager() {}


    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean hasNickname() {
        return !TextUtils.isEmpty(getUserInfo().getNickname());
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(getUserInfo().getMobile());
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        LSApplication.getStorage().saveUserInfo(userInfo);
    }

    /**
     * Reads storage only while the cached field is null, so after a clear the next call reloads
     * whatever storage then holds.
     */
    public UserInfoEntity getUserInfo() {
        if (userInfo == null) {
            userInfo = LSApplication.getStorage().getUserInfo();
        }
        return userInfo;
    }

    public void clearUserInfo(){
        userInfo = null;
        LSApplication.getStorage().clearUserInfo();
    }

    /**
     * Does what clearUserInfo does, then reports the sign-off through ShareHelper and marks
     * storage as logged out.
     */
    public void logout(){
        userInfo = null;
        LSApplication.getStorage().clearUserInfo();
        ShareHelper.trackProfileSignOff();
        LSApplication.getStorage().setLoggedIn(false);
    }
}
