/*
 * A text view that paints its own pill-shaped background: a rounded outline one density unit wide
 * and, under it, a fill clipped to the left share of the width, with the text drawn last. Callers
 * drive it through setState, setProgress and setMaxProgress, each of which redraws. The state also
 * picks the text color.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.valnofen.wodegame.R;

/**
 * 下载按钮，背后画下载进度。状态：0 未下载，1 下载中，2 暂停，3 下载完成待安装，4 已安装可打开。
 * 1、2 按 progress / maxProgress 填充；3、4 整个填满，文字变白
 */

public class DownloadProgressButton extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Read once in the constructor, and used for the outline, the fill and the text in other
     * states.
     */
    private final int themeColor;
    private int state;
    private float progress;
    /**
     * Defaults to 100, so progress then reads as a percentage.
     */
    private int maxProgress = 100;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeColor = ContextCompat.getColor(context, R.color.common_yellow);
        setGravity(Gravity.CENTER);
        setTextColor(themeColor);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Text is white in states 3 and 4, where the fill is opaque, and theme colored otherwise.
        setTextColor(state == 3 || state == 4 ? Color.WHITE : themeColor);
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setButtonTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one density unit in pixels. The rect is inset by half of it so the outline
        // stays inside the bounds. At density 3, width 300 and height 90, the rect runs from 1.5
        // to 298.5 across and 1.5 to 88.5 down, and a radius of 45 gives fully round ends.
        float stroke = getResources().getDisplayMetrics().density;
        float radius = getHeight() / 2f;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float fraction;
        if (state == 3 || state == 4) {
            fraction = 1f;
        } else if ((state == 1 || state == 2) && maxProgress > 0) {
            // The fraction is clamped to 0 through 1. For example, progress 30 of 100 gives 0.3, a
            // fill 90 px wide on a 300 px view. Progress 150 gives 1. A maxProgress of zero or
            // less skips this branch, so nothing is filled and there is no division by zero.
            fraction = Math.max(0f, Math.min(1f, progress / maxProgress));
        } else {
            fraction = 0f;
        }
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(themeColor);
            // A partial fill uses alpha 80 out of 255, so it stays faint behind the theme-colored
            // text. A complete fill is opaque, to sit behind white text.
            paint.setAlpha(state == 3 || state == 4 ? 255 : 80);
            canvas.save();
            // The fill is clipped rather than shrunk, so it keeps the full rounded shape and is
            // cut off straight at the progress edge. save and restore limit the clip to the fill.
            canvas.clipRect(0, 0, getWidth() * fraction, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        // The outline is drawn over the fill in every state, including state 0, where there is no
        // fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(themeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The super call comes last, so the text is drawn above both the fill and the outline.
        super.onDraw(canvas);
    }
}
