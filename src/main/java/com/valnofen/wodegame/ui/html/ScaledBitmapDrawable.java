/*
 * Draws a bitmap set after construction at the top of the canvas, either from the left edge or
 * centred across the canvas width; with no bitmap set it draws nothing.
 */
package com.valnofen.wodegame.ui.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class ScaledBitmapDrawable extends BitmapDrawable {

    protected Bitmap bitmap;
    protected boolean centered;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // With a canvas 720 px wide and a bitmap 700 px wide, left is 20 and the centred
            // bitmap starts at x 10.
            int left = canvas.getWidth() - bitmap.getWidth();
            canvas.drawBitmap(
                    bitmap,
                    centered ? (left / 2) : 0,
                    0,
                    getPaint());
        }
    }

    void setBitmap(boolean centered, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.centered = centered;
    }
}
