/*
 * Small helpers for copying to the clipboard, stripping tags and formatting percent text.
 */
package com.valnofen.wodegame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 通用工具类
 */

public class CommonUtils {

    /**
     * 复制文本到剪贴板并提示
     */
    public static void copyStringToPlate(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showToast(context, "已复制到剪贴板");
        }
    }

    /**
     * 去掉 HTML 标签，只留文字，例如 "<p>好<b>玩</b></p>" 得到 "好玩"
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks are removed with their contents before the general tag pass,
        // which would otherwise leave their code as text. Only &nbsp; is decoded; other entities
        // remain.
        return html.replaceAll("<script[^>]*?>[\\s\\S]*?</script>", "")
                .replaceAll("<style[^>]*?>[\\s\\S]*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }

    /**
     * 百分比文字，例如 25 / 100 得到 "25%"；总数不大于 0 时为 "0%"
     */
    public static String getPercentStr(int progress, int max) {
        if (max <= 0) {
            return "0%";
        }
        // Multiplying as a long keeps progress * 100 from overflowing. The result is truncated: 1
        // / 3 gives 33%, and progress above max gives more than 100%.
        return (int) (progress * 100L / max) + "%";
    }
}
