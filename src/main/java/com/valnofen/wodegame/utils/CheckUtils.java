/*
 * Form validators that each return true only when the input passes, and otherwise show a toast for
 * the first rule that failed; the network check shows nothing.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 输入与网络检查；不通过时弹出提示并返回 false
 */

public class CheckUtils {

    /**
     * 是否有可用网络
     */
    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkMobileAvailable(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(context, "请输入手机号");
            return false;
        }
        // The pattern must match the whole string: 12345678901 passes, while 1234, a number with
        // spaces or one with a leading + fails.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 密码：6 到 20 位
     */
    public static boolean checkPasswordAvailable(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "请输入密码");
            return false;
        }
        // Length counts chars and is inclusive at both ends: 6 and 20 pass, 5 and 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast(context, "密码长度为6-20位");
            return false;
        }
        return true;
    }

    /**
     * 验证码：不能为空
     */
    public static boolean checkVerifyCodeAvailable(Context context, String verifyCode) {
        // Only emptiness is checked; any content, whatever its length or form, passes.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(context, "请输入验证码");
            return false;
        }
        return true;
    }
}
