/*
 * An ImageSpan that sets the line's font metrics around the image's half height, raised by a
 * quarter of the font height. It draws the image centred between the line's top and bottom.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 修正ImageSpan垂直居中的问题
 */
public class VerticalCenterImageSpan extends ImageSpan {

	public VerticalCenterImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	@Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
 
        if (fmi != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
 
            int halfImgHeight = drHeight / 2;
			int quarterFontHeight = fontHeight / 4;//四分之一字体高度，用来把图片相对基线上移居中

			// Example: image 40 tall, font height 32: top and ascent are -28, and bottom and
			// descent are 12, a 40px span.
			fmi.top = fmi.ascent = -(halfImgHeight + quarterFontHeight);
			fmi.bottom = halfImgHeight - quarterFontHeight;
            fmi.descent = fmi.bottom;
        }
 
        // The width reported is the bounds' right edge.
        return rect.right;
    }
 
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 50, bounds bottom 40 gives an offset of 5.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
