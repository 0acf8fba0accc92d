/*
 * Builds styled text one segment at a time. Builder holds the pending segment's text and style
 * flags; append and create flush them into one SpannableStringBuilder, with spans covering only
 * that segment's character range. The flags reset after every flush, so each segment starts plain.
 * create must come last, and it returns the same accumulating object on every call.
 */
package com.valnofen.wodegame.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 分段设置样式的文字。样式作用于当前这一段：getBuilder("关注 ").setForegroundColor(黑)
 * .append("12") 只把 "关注 " 染黑，"12" 保持默认
 */

public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Holds every flushed segment; its length before and after an append bounds the current
         * segment.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        /**
         * A separate flag is needed because any int, 0 included, is a valid color.
         */
        private boolean hasForegroundColor;
        private boolean isBold;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * 当前段的文字颜色
         */
        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 当前段加粗
         */
        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        /**
         * 结束当前段，追加的文字成为新的当前段；null 按空串处理
         */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        private void applyLast() {
            CharSequence segment = text == null ? "" : text;
            // E.g. with "关注 " (3 chars) already flushed, appending "12" gives start 3 and end 5.
            int start = builder.length();
            builder.append(segment);
            int end = builder.length();
            if (hasForegroundColor) {
                // EXCLUSIVE_EXCLUSIVE stops the span from spreading over text inserted at its
                // edges, so the next segment does not inherit this color.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Clearing here means a second create adds nothing, and no style carries over into the
            // next segment.
            text = "";
            hasForegroundColor = false;
            isBold = false;
        }
    }
}
