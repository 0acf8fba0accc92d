/*
 * Static helpers that start Glide requests, each bound to a fragment, activity or context, and
 * load a URL or Uri into an ImageView with placeholder and error drawables and, depending on the
 * helper, a fade-in animation, a blur or a fixed decode size. Saving works as a chain: saveImage
 * fetches a URL as a bitmap, and its callback hands the bitmap to saveBitmap, which writes a JPEG
 * under the external DCIM folder, registers it with MediaStore, asks for a media scan and reports
 * the outcome through ToastUtils. getPlaceholder supplies the error colour shared by several
 * loaders.
 */
package com.valnofen.wodegame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Glide图片加载工具类
 */

public class GlideUtils {

    /**
     * Uses the common_bg colour both while loading and on failure, with no transition; binding to
     * the fragment ties the request to that fragment's lifecycle.
     */
    public static void commonLoadImg(Fragment fragment, ImageView imageView, String url) {
        GlideApp.with(fragment)
                .load(url)
                .placeholder(R.color.common_bg)
                .error(R.color.common_bg)
                .into(imageView);
    }

    /**
     * Loads with the fragment's lifecycle and fades the image in with image_alpha_in; thumbnail is
     * passed to placeholder().
     */
    public static void loadImage(Fragment fragment, String url, ImageView imageView, int thumbnail) {
        GlideApp.with(fragment)
                .load(url)
                .placeholder(thumbnail)
                .error(getPlaceholder())
                .transition(GenericTransitionOptions.with(R.anim.image_alpha_in))
                .into(imageView);
    }

    /**
     * Bound to the activity's lifecycle; the game-logo drawable covers both the loading and failed
     * states, and the image fades in on success.
     */
    public static void loadLogo(Activity activity, String url, ImageView imageView) {
        GlideApp.with(activity)
                .load(url)
                .placeholder(R.drawable.placeholder_game_logo)
                .error(R.drawable.placeholder_game_logo)
                .transition(GenericTransitionOptions.with(R.anim.image_alpha_in))
                .into(imageView);
    }

    /**
     * Takes any Context, so the request follows that context's lifecycle; the caller's thumbnail
     * shows while loading and the shared placeholder colour on error.
     */
    public static void blurLoadImage(Context context, ImageView imageView, String url, int thumbnail) {


        // Only the blur is applied: radius 15 on an image downsampled by a factor of 4.
        RequestOptions options = RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15, 4));

        GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .placeholder(thumbnail)
                .error(getPlaceholder())
                .into(imageView);
    }

    /**
     * Same chain as fadeLoadImage, plus dontAnimate().
     */
    public static void loadImage(Context context, String url, ImageView imageView, int thumbnail) {

        GlideApp
                .with(context)
                .load(url)
                .placeholder(thumbnail)
                .error(getPlaceholder())
                .dontAnimate()
                .transition(GenericTransitionOptions.with(R.anim.image_alpha_in))
                .into(imageView);
    }

    /**
     * Same chain as the fragment overload of loadImage, but the request is scoped to the given
     * context instead of a fragment.
     */
    public static void fadeLoadImage(Context context, String url, ImageView imageView, int thumbnail) {

        GlideApp
                .with(context)
                .load(url)
                .placeholder(thumbnail)
                .error(getPlaceholder())
                .transition(GenericTransitionOptions.with(R.anim.image_alpha_in))
                .into(imageView);

    }

    /**
     * Loads a local or content Uri with one caller-supplied resource for both placeholder and
     * error; the override asks Glide to decode at defaultWidth by defaultHeight pixels (for
     * example 200 by 200) instead of the ImageView's measured size.
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView, int defaultWidth, int defaultHeight, int defaultPlaceHolder) {
        RequestOptions options = new RequestOptions();
        // The options returned by override are kept and applied to the request below.
        options = options.override(defaultWidth, defaultHeight);
        GlideApp.with(context)
                .load(uri)
                .apply(options)
                .placeholder(defaultPlaceHolder)
                .error(defaultPlaceHolder)
                .into(imageView);
    }

    /**
     * 指定兼容的保存图片
     *
     * @param context Context
     * @param bitmap  要保存的图片
     * @param name    文件名
     */
    private static void saveBitmap(Context context, Bitmap bitmap, String name) {
        String path;
        // For one device brand the file goes into the camera subfolder, otherwise straight into
        // DCIM; for example, a name of "a.JPEG" becomes "<external storage>/DCIM/Camera/a.JPEG" or
        // "<external storage>/DCIM/a.JPEG".
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name;
        }
        File file = new File(path);
        // A file with the same name is removed first so that the new write replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {

            // Throws FileNotFoundException when the folder is missing or cannot be written, which
            // the first catch turns into the failure toast.
            FileOutputStream fos = new FileOutputStream(file);

            // Quality 90 JPEG. On success the stream is flushed, closed and inserted into
            // MediaStore; on failure it is closed and the failure toast shown instead.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                //兼容
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            } else {
                fos.close();
                ToastUtils.showToast("保存失败");
                return;
            }
            // 然后通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            // The success message shows the full absolute path of the saved file.
            ToastUtils.showToast("已保存到" + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }
    }

    /**
     * Loads the URL as a bitmap into a SimpleTarget; only the ready callback is overridden, so
     * saveBitmap runs only when the bitmap actually arrives.
     */
    public static void saveImage(final Context context, String url) {
        GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Yields "yyyy-MM-dd HH-mm-ss" followed by ".JPEG" as the file name: external
                // storage may refuse colons in names.
                String name = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
                // The ".JPEG" extension is added here, and saveBitmap then prepends the DCIM
                // directory to the name.
                saveBitmap(context, resource, name + ".JPEG");
            }
        });
    }

    /**
     * Always returns the single placeholder colour.
     */
    public static int getPlaceholder() {
        return R.color.placeholder;
    }

}
