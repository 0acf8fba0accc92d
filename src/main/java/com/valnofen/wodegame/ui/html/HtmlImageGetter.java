/*
 * Supplies images for HTML text shown in a TextView. getDrawable returns an empty
 * ScaledBitmapDrawable at once and starts a Glide bitmap load for the source. When the bitmap
 * arrives, it is fitted to the TextView's width and stored in that drawable with its bounds. The
 * TextView's text is then set again so the new image size is laid out and drawn.
 */
package com.valnofen.wodegame.ui.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valnofen.wodegame.GlideApp;

public class HtmlImageGetter implements Html.ImageGetter {

    private TextView textView;
    private Context context;

    public HtmlImageGetter(Context context,TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Until the load finishes, the drawable has no bitmap and empty bounds, so nothing is
        // drawn and it takes no space.
        final ScaledBitmapDrawable drawable = new ScaledBitmapDrawable();
        GlideApp.with(context).asBitmap().load(source).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // The target is raw, so the resource arrives as an Object; asBitmap makes it a
                // Bitmap.
                onBitmapLoaded((Bitmap) resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // shrink images wider than the TextView to its width, keeping the aspect ratio
                float ratio = textView.getWidth();
                // A TextView not laid out yet (width 0) shows the bitmap at its own size. Example:
                // width 720 and bitmap 1440x900 give ratio 0.5 and a size of 720x450.
                if (ratio > 0 && bitmap.getWidth() > ratio) {
                    ratio /= bitmap.getWidth();
                    int newWidth = (int) (bitmap.getWidth() * ratio);
                    int newHeight = (int) (bitmap.getHeight() * ratio);
                    drawable.setBounds(0, 0, newWidth, newHeight);
                    // A scaled bitmap is drawn centred, while one kept at its own size is drawn
                    // from the left edge.
                    drawable.setBitmap(true, createScaledBitmap(bitmap, newWidth, newHeight));
                } else {
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.setBitmap(false, bitmap);
                }
                textView.invalidate();
                // Setting the same text again makes the TextView lay out its spans anew and pick
                // up the drawable's new bounds; invalidate alone would only redraw.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    private Bitmap scaleBitmap(float outWidth, float outHeight, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(outWidth / bitmap.getWidth(), outHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Scales each axis by its own factor, so the output has exactly the requested size; for
     * 1440x900 to 720x450 both factors are 0.5. The last createBitmap argument turns on filtering
     * for a smoother result.
     */
    public static Bitmap createScaledBitmap(final Bitmap bm, final double outWidth, final double outHeight) {
        final float scaleWidth = (float)outWidth / bm.getWidth();
        final float scaleHeight = (float)outHeight / bm.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
