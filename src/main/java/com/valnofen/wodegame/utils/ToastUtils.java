/*
 * Shows toasts with custom layouts from any thread by posting the work to a handler on the main
 * looper. Two cached Toast instances, one plain and one centred for comment success, are built on
 * first use and then reused: later calls only change their text and duration and call show again,
 * so a new message replaces the one on screen instead of queuing behind it. Both paths lock on
 * synObj while touching their toast. During creation the plain toast gets a custom window
 * animation through reflection on private Toast fields.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;

import java.lang.reflect.Field;

/**
 * 自定义Toast
 */

public class ToastUtils {

    /**
     * 线程 handler
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first showToast call with the context passed at that time, then reused for
     * every later plain message.
     */
    private static Toast toast = null;
    /**
     * Used only by the comment-success toast, and cached the same way as toast but separately from
     * it.
     */
    private static Toast redToast = null;
    private static Object synObj = new Object();
    /**
     * Build.VERSION.SDK holds the API level as a string; it is parsed once at class load and
     * compared against 14 before each reshow.
     */
    private static int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK);

    /**
     * Toast显示
     *
     * @param context Context
     * @param msg     显示内容
     */
    public static void showToast(Context context, String msg) {
        // Passes the application context so the cached toast does not hold on to an activity.
        showToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Takes the application-wide context from LSApplication, so callers without a Context, such as
     * GlideUtils.saveBitmap, can show a message.
     */
    public static void showToast(String msg) {
        showToast(LSApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Toast显示，LENGTH_LONG
     *
     * @param context Context
     * @param msg     显示内容
     */
    public static void showLongToast(Context context, String msg) {
        showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * Toast显示
     *
     * @param context  Context
     * @param msg      显示内容
     * @param duration 显示时间 Toast.LENGTH_SHORT, Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        // Posting to the main-looper handler lets background threads call this method, because the
        // toast is built and shown on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        // On API level 14 or lower the current toast is cancelled before it is
                        // reshown; on newer levels its text is changed in place.
                        if (sysVersion <= 14) {
                            toast.cancel();
                        }
                        // Reuses the view built on first creation, so the layout_toast layout must
                        // contain tv_toast_msg.
                        TextView textView = toast.getView()
                                .findViewById(R.id.tv_toast_msg);
                        textView.setText(msg);
                        toast.setDuration(duration);
                    } else {
                        toast = new Toast(context);
                        // The animation is set before the view is attached and applies to every
                        // later show of this cached toast.
                        initToast(toast);
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.layout_toast, null);
                        TextView textView = view
                                .findViewById(R.id.tv_toast_msg);
                        textView.setText(msg);
                        toast.setView(view);
                        toast.setDuration(duration);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * Reads the private mTN field of the Toast and then its mParams layout params, and sets
     * windowAnimations to toast_animation. Any failure, for example a field missing on some
     * platform version, is caught and printed, and the toast then keeps its default animation.
     */
    private static void initToast(Toast toast) {
        try {
            Field field = toast.getClass().getDeclaredField("mTN");
            field.setAccessible(true);
            Object mTN = field.get(toast);// 得到TN对象
            Field fields = mTN.getClass().getDeclaredField("mParams");
            fields.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) fields
                    .get(mTN);
            params.windowAnimations = R.style.toast_animation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论成功toast
     *
     * @param context Context
     * @param msg     显示内容
     */
    public static void showCommentSuccessToast(Context context, String msg) {
        // Uses the application context so the cached redToast does not keep an activity alive.
        showCommentSuccessToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Follows the same flow as showToast but uses redToast and the comment-success layout, skips
     * initToast, and centres the toast with no offset.
     */
    public static void showCommentSuccessToast(Context context, String msg, int duration) {
        
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (redToast != null) {
                        if (sysVersion <= 14) {
                            redToast.cancel();
                        }
                        TextView textView = redToast.getView()
                                .findViewById(R.id.tv_toast_msg);
                        textView.setText(msg);
                        redToast.setDuration(duration);
                        // Gravity is set again on reuse as well, so both branches show the toast
                        // centred.
                        redToast.setGravity(Gravity.CENTER, 0, 0);
                    } else {
                        redToast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.layout_toast_publish_comment_success, null);
                        TextView textView = view
                                .findViewById(R.id.tv_toast_msg);
                        textView.setText(msg);
                        redToast.setView(view);
                        redToast.setDuration(duration);
                        redToast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    redToast.show();
                }
            }
        });
    }
}
