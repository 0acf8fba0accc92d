/*
 * Broadcast receiver for JPush intents that dispatches on the action string. Registration and
 * custom messages are only logged, a received notification has its title, alert and extras logged,
 * and an opened notification routes the user to a screen. Routing depends on whether the app
 * process is already running. If it is, the extras are parsed into a PushExtraEntity and the game
 * home or post detail screen is started directly; if not, the whole bundle is handed to the splash
 * screen.
 */
package com.valnofen.wodegame.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valnofen.wodegame.entity.PushExtraEntity;
import com.valnofen.wodegame.ui.activity.SplashActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.LogUtils;

import org.json.JSONException;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras returns null when the intent has no extras, which is why both notification
        // branches check the bundle before using it.
        Bundle bundle = intent.getExtras();

        // 注册
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtils.e(TAG, "Jpush用户注册成功");
        }
        // 自定义消息
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG, "push:接受到推送下来的自定义消息");
        }
        // 通知
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG, "push:接受到推送下来的通知");

            if (bundle != null) {
                logNotificationReceived(context, bundle);
            }

        }
        // 点击通知
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.e(TAG, "push:用户点击打开了通知");
            //跳转指定页面
            if (bundle != null) {
                handleNotificationOpened(context, bundle);
            }
        } else {
            // Any other action is logged with its name and otherwise ignored.
            LogUtils.e(TAG, "push:Unhandled intent - " + intent.getAction());
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        Log.e(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        Log.e(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        Log.e(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));

        // 应用已运行时直接打开目标页面，否则经启动页处理
        if (AppUtils.isAppRunning(context, context.getPackageName())) {
            // A type that is neither game nor post opens nothing, and a JSONException from parsing
            // the extras is printed and likewise opens nothing.
            try {
                PushExtraEntity pushExtra = PushExtraEntity.parsePushBundle(bundle);
                if (pushExtra.isTypeGame()){
                    GameHomeActivity.start(context, pushExtra.getGameId());
                }else if (pushExtra.isTypePost()){
                    PostDetailActivity.start(context, pushExtra.getPostId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            SplashActivity.start(context, bundle);
        }
    }

    /**
     * Logging only; nothing here changes state or starts a screen.
     */
    private void logNotificationReceived(Context context, Bundle bundle) {
        Log.e(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        Log.e(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        Log.e(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));
        Log.e(TAG, "running : " + (AppUtils.isAppRunning(context, "com.valnofen.wodegame")));
    }


}
