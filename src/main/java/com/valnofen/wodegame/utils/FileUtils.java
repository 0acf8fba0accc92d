/*
 * Resolves the app's cache folders, turns picked or captured content into files and into Uris
 * other apps can open, and formats byte and speed counts for display. The folder getters create
 * their directory on demand through mkdirs and return an absolute path. uriToFile first tries the
 * media-store path and only falls back to copying the stream into the internal cache when that
 * fails.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件路径与大小工具类
 */

public class FileUtils {

    /**
     * 对象缓存目录（应用内部缓存下的 data），不存在时创建
     */
    public static String getDataCachePath(Context context) {
        return mkdirs(new File(context.getCacheDir(), "data"));
    }

    /**
     * 头像拍照与裁剪的存放目录；相机和裁剪程序要写入，所以优先用外部缓存
     */
    public static String getAvatarCachePath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback.
        File root = context.getExternalCacheDir();
        return mkdirs(new File(root != null ? root : context.getCacheDir(), "avatar"));
    }

    /**
     * 新版本安装包的下载目录，DownloadManager 用作公共目录类型
     */
    public static String getApkCachePath(Context context) {
        // Returns a directory type constant, not a path; nothing is created here, unlike the other
        // getters.
        return Environment.DIRECTORY_DOWNLOADS;
    }

    /**
     * Uri 转文件：file 直接取路径；content 先取媒体库路径，取不到时复制到缓存目录。失败返回 null
     */
    public static File uriToFile(Context context, Uri uri) {
        // A file Uri already carries the filesystem path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor, and any provider error is only printed, so control
        // falls through to the copy path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // The DATA column can be null or name a file that does not exist, so the path is
                // used only after this check.
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The millisecond timestamp gives successive copies different names in the internal cache.
        File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // ContentResolver.openInputStream can return null when the provider cannot supply a
            // stream, so null is returned and no copied file is handed back.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节数转可读大小，例如 1536 得到 "1.50KB"，1572864 得到 "1.50MB"
     */
    public static String byteTransform(int bytes) {
        // Thresholds are 1024, 1024² and 1024³; e.g. 5000 fails the first test, passes the second
        // and gives 5000 / 1024 = 4.88KB.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // The fixed locale keeps '.' as the decimal point whatever the device language.
            return String.format(Locale.CHINA, "%.2fKB", bytes / 1024f);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * 下载速度（KB/s）转文字，例如 512 得到 "512kB/s"，2048 得到 "2.00MB/s"
     */
    public static String kByteToSpeed(int kByte) {
        if (kByte < 1024) {
            return kByte + "kB/s";
        }
        // E.g. 1536 is not below 1024, so it becomes 1536 / 1024 = 1.50MB/s.
        return String.format(Locale.CHINA, "%.2fMB/s", kByte / 1024f);
    }

    /**
     * 交给其他应用读写的文件 Uri；7.0 及以上经 FileProvider
     */
    public static Uri getShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared with the package name plus
            // .fileprovider, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Creates missing parent folders too, and returns the absolute path either way.
     */
    private static String mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
