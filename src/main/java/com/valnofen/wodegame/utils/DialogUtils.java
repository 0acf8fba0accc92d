/*
 * Builds AlertDialogs on the calling Activity and shows them at once. The confirm overloads pass
 * their defaults down to the five-argument version, which adds the fixed cancel button, and the
 * two menu dialogs pass their items to showArrayDialog. Every method returns the dialog already on
 * screen, so a caller can keep it and dismiss it later.
 */
package com.valnofen.wodegame.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类
 */

public class DialogUtils {

    /**
     * 确认框："确定" 执行 listener，"取消" 关闭
     */
    public static AlertDialog showMaterialDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return showMaterialDialog(activity, message, "确定", listener);
    }

    /**
     * 确认框，确认按钮文字为 positiveText，"取消" 关闭
     */
    public static AlertDialog showMaterialDialog(Activity activity, String message, String positiveText,
                                                 DialogInterface.OnClickListener listener) {
        return showMaterialDialog(activity, message, positiveText, listener, null);
    }

    /**
     * 确认框，"取消" 执行 negativeListener（为 null 时只关闭）
     */
    public static AlertDialog showMaterialDialog(Activity activity, String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        // Builder.show creates and displays the dialog in one step, so the Activity must still be
        // able to show a window when this runs.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton("取消", negativeListener)
                .show();
    }

    /**
     * 列表选择框，which 为所选项的下标
     */
    public static AlertDialog showArrayDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        // Tapping an item calls listener with that item's index and closes the dialog; there are
        // no buttons.
        return new AlertDialog.Builder(activity)
                .setItems(items, listener)
                .show();
    }

    /**
     * 他人评论的长按菜单：0 复制，1 举报
     */
    public static AlertDialog showReportDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The listener's which follows this array's order, so reordering the items changes what
        // index 0 and 1 mean to every caller.
        return showArrayDialog(activity, new String[]{"复制", "举报"}, listener);
    }

    /**
     * 自己评论的长按菜单：只有复制
     */
    public static AlertDialog showCopyDialog(final Activity activity, final String content) {
        // With a single item, which is always 0, so onClick ignores it and copies content.
        return showArrayDialog(activity, new String[]{"复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.copyStringToPlate(activity, content);
            }
        });
    }
}
