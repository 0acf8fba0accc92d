/*
 * Compresses images with the Luban library, either one file at a time through Luban's listener or
 * as a batch on an RxJava pipeline. Single-file calls forward Luban's callbacks to a
 * CompressListener. Batch calls resolve Uris to files if needed, compress them on the io scheduler
 * into a directory built by getPath, and deliver the result or the error on the main thread
 * through a CompressListListener. deleteCompressCache empties that same directory.
 */
package com.valnofen.wodegame.utils.image.compress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.valnofen.wodegame.utils.DataCleanUtil;
import com.valnofen.wodegame.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressHelper {
    /**
     * The path string is wrapped in a File and compressed at THIRD_GEAR. onStart is ignored, and
     * the Throwable is dropped because CompressListener.onError takes no argument.
     */
    public static void compressImage(Context context, String image, final CompressListener listener) {
        Luban.get(context)
                .load(new File(image))
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                }).launch();
    }

    /**
     * Same flow as the String overload, but it takes the File directly.
     */
    public static void compressImage(Context context, File image, final CompressListener listener) {
        Luban.get(context)
                .load(image)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                }).launch();
    }

    public static Disposable compressImageList(Context context, List<File> images, final CompressListListener listener) {
        return withRx(context, images, listener);
    }

    /**
     * Uris that uriToFile cannot resolve are skipped silently. The compressed list can therefore
     * be shorter than the input, and its order follows only the resolved files.
     */
    public static Disposable compressImages(Context context, List<Uri> images, final CompressListListener listener) {
        List<File> files = new ArrayList();
        for (Uri uri : images) {
            File file = FileUtils.uriToFile(context, uri);
            if (file != null) {
                files.add(file);
            }
        }
        return withRx(context, files, listener);
    }


    @SuppressLint("CheckResult")
    private static <T> Disposable withRx(final Context context, List<T> images, final CompressListListener listener) {
        return Flowable.just(images)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<T> list) throws Exception {
                        return Luban.with(context)
                                .setTargetDir(getPath(context))
                                .load(list)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onError(throwable);
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) {
                        listener.onSuccess(files);
                    }
                });
    }

    /**
     * Every branch appends the same suffix, package/cache/image/compress_cache/, ending in a
     * separator. Only the base changes: the external storage root when media is mounted or not
     * removable, otherwise getExternalCacheDir. mkdirs runs on each call and its result is
     * ignored.
     */
    private static String getPath(Context context) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "cache" + File.separator + "image" + File.separator + "compress_cache" + File.separator;
        } else {
            if (Environment.isExternalStorageRemovable()) {
                path = context.getExternalCacheDir() + File.separator + context.getPackageName() + File.separator + "cache" + File.separator + "image" + File.separator + "compress_cache" + File.separator;
            } else {
                path = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "cache" + File.separator + "image" + File.separator + "compress_cache" + File.separator;
            }
        }
        new File(path).mkdirs();
        return path;
    }

    public static void deleteCompressCache(Context context) {
        // getPath recreates the directory before its contents are deleted, so the directory itself
        // remains.
        DataCleanUtil.deleteAllFiles(new File(getPath(context)));
    }

    /**
     * Sets the listener of the instance that Luban.get returns to null.
     */
    public static void removeListener(Context context) {
        Luban.get(context).setCompressListener(null);
    }


    /**
     * Callback for the single-file calls; its error carries no cause.
     */
    public interface CompressListener {
        void onSuccess(File file);

        void onError();
    }

    /**
     * Callback for the batch calls; it receives the whole compressed list or the Throwable from
     * the pipeline.
     */
    public interface CompressListListener {
        void onSuccess(List<File> images);

        void onError(Throwable e);
    }
}
