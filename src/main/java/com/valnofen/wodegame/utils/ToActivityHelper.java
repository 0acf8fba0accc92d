/*
 * Opens the message notification screen by starting MsgNotificationActivity from the given
 * activity, with no extras on the intent.
 */
package com.valnofen.wodegame.utils;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.ui.activity.personal.MsgNotificationActivity;

public class ToActivityHelper {
    public static void toSysNotificationPage(Activity activity) {
        activity.startActivity(new Intent(activity, MsgNotificationActivity.class));
    }
}
