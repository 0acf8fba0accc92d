/*
 * Converts dp to pixels with the display density and reads screen width and status bar height from
 * the Context's Resources.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */

public class ScreenUtils {

    /**
     * dp 转 px，四舍五入为整数像素
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values; e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp 转 px，保留小数（用于 0.5dp 这类细边框）
     */
    public static float dpTopx(Context context, float dpValue) {
        // The float result keeps sub-pixel widths that the int version would round away.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度，单位 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度，取系统 dimen status_bar_height；取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such resource, which is what the check
        // below tests.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
