/*
 * Bus event for changes in the user's session or profile: login, being taken offline, logout or
 * edited personal info, chosen by the constructor's type string.
 */
package com.valnofen.wodegame.manager.event.object;

import android.text.TextUtils;

/**
 * 用户事件
 */

public class UserEvent extends BaseEvent {
    public static final String TYPE_LOGIN_SUCCESS = "type_login_success";
    public static final String TYPE_OFFLINE = "type_offline";
    public static final String TYPE_LOGOUT = "type_logout";
    public static final String TYPE_MODIFY_PERSONAL_INFO = "type_modify_personal_info";
    private String mType;
    private String mOfflineMsg;

    public String getOfflineMsg() {
        return mOfflineMsg;
    }

    /**
     * The constructor does not set the message, so getOfflineMsg returns null until this is
     * called.
     */
    public void setOfflineMsg(String offlineMsg) {
        mOfflineMsg = offlineMsg;
    }

    public UserEvent(String type) {
        mType = type;
    }

    /**
     * Like the other predicates, this one matches none of the constants when the type is null.
     */
    public boolean isOfflineEvent() {
        return TextUtils.equals(mType, TYPE_OFFLINE);
    }

    public boolean isLoginEvent() {
        return TextUtils.equals(mType, TYPE_LOGIN_SUCCESS);
    }

    public boolean isLogoutEvent() {
        return TextUtils.equals(mType, TYPE_LOGOUT);
    }

    public boolean isModifyPersonalInfoEvent() {
        return TextUtils.equals(mType, TYPE_MODIFY_PERSONAL_INFO);
    }
}
