/*
 * Bus event for mobile binding that carries a type string, which subscribers test with the two
 * predicates to tell a first binding from changing an existing one.
 */
package com.valnofen.wodegame.manager.event.object;

import android.text.TextUtils;

public class BindMobileEvent extends BaseEvent {
    public static final String TYPE_BIND_MOBILE = "type_bind_mobile";
    public static final String TYPE_CHANGE_BIND_MOBILE = "type_change_bind_mobile";

    private String mType;

    public BindMobileEvent(String type) {
        mType = type;
    }

    public boolean isBindMobileEvent() {
        return TextUtils.equals(TYPE_BIND_MOBILE, mType);
    }

    public boolean isChangeBindMobileEvent() {
        return TextUtils.equals(TYPE_CHANGE_BIND_MOBILE, mType);
    }
}
