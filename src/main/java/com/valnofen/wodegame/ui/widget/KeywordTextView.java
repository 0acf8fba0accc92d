/*
 * Builds a SpannableString from the text, attaches one foreground color span per keyword match,
 * then sets it as the text.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * 搜索结果文字：关键词（不区分大小写）的每一处用指定颜色标出
 */

public class KeywordTextView extends AppCompatTextView {

    public KeywordTextView(Context context) {
        super(context);
    }

    public KeywordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 例如 text "王者荣耀" 与 keyword "荣耀"，"荣耀" 两字显示为 color；text 为 null 时显示空串
     */
    public void highlightKeyword(String text, String keyword, int color) {
        String content = text == null ? "" : text;
        SpannableString spannable = new SpannableString(content);
        // An empty or null keyword skips the scan and shows the plain text.
        if (!TextUtils.isEmpty(keyword)) {
            int length = keyword.length();
            int i = 0;
            while (i + length <= content.length()) {
                // Matches ignore case and do not overlap: after a hit the scan jumps past it, so
                // text "aaa" with keyword "aa" colors only the first two characters, while "Ab ab"
                // with "AB" colors both.
                if (content.regionMatches(true, i, keyword, 0, length)) {
                    spannable.setSpan(new ForegroundColorSpan(color), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i += length;
                } else {
                    i++;
                }
            }
        }
        setText(spannable);
    }
}
