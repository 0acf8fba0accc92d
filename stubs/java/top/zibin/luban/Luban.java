/* Stand-in for Luban (top.zibin.luban, not served by any registry here): only the members this app calls. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Compresses images with android.graphics: each is decoded with a power-of-two sample size that
 * brings its longer side near MAX_SIDE, and written again as a JPEG into the target folder.
 * get(Context) hands out one shared instance; with(Context) a new one.
 */
public class Luban {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    private static final int MAX_SIDE = 1280;
    private static Luban INSTANCE;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private String targetDir;
    private int gear = THIRD_GEAR;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Luban(context);
        }
        return INSTANCE;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.clear();
        files.add(file);
        return this;
    }

    /**
     * Takes Files or paths.
     */
    public <T> Luban load(List<T> list) {
        files.clear();
        for (T item : list) {
            files.add(item instanceof File ? (File) item : new File(String.valueOf(item)));
        }
        return this;
    }

    /**
     * FIRST_GEAR keeps more quality; THIRD_GEAR makes smaller files.
     */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    /**
     * Compresses the loaded file on a worker thread; the listener hears of it on the main thread.
     */
    public void launch() {
        final List<File> sources = new ArrayList<>(files);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (compressListener != null) {
            compressListener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final File source : sources) {
                    File result = null;
                    Throwable error = null;
                    try {
                        result = compress(source);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final File compressed = result;
                    final Throwable failure = error;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener == null) {
                                return;
                            }
                            if (failure == null) {
                                compressListener.onSuccess(compressed);
                            } else {
                                compressListener.onError(failure);
                            }
                        }
                    });
                }
            }
        }, "luban").start();
    }

    /**
     * Compresses every loaded file on the calling thread.
     */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (File file : files) {
            results.add(compress(file));
        }
        return results;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The Luban library picks its target size from the image's aspect ratio and rotates JPEGs
        // by their EXIF orientation. This stub does neither: it only doubles the sample size while
        // the long side, halved once more, would still be at least MAX_SIDE, and then writes at a
        // fixed quality of 85 or 60. For example, a 5000 px long side gets sample 2 and decodes to
        // 2500 px, since 5000 / 4 = 1250 is below 1280.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "" + new Random().nextInt(1000) + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear == FIRST_GEAR ? 85 : 60, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
