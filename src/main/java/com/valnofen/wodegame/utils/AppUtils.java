/*
 * Static helpers over PackageManager, ActivityManager and the download store: they query version
 * or install state, launch an app, or hand an apk to the system installer. The url-based install
 * looks up the download record first and falls back to deleting that record when its file is gone.
 */
package com.valnofen.wodegame.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * 应用信息、安装与打开
 */

public class AppUtils {

    /**
     * 安装包已不存在、下载记录被删除后回调
     */
    public interface OnDeleteDBFileListener {
        void onDeleteSuccess();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 进程列表中是否有该包名的进程
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process whose name equals the package name exactly counts; one named with
                // a suffix, such as package:remote, does not.
                if (TextUtils.equals(process.processName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkApkInstalled(Context context, String packageName) {
        // Empty or null names answer false without a lookup; otherwise a NameNotFoundException
        // means not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用
     */
    public static void openApk(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent, as for an app that is not installed or has no launcher entry,
        // nothing happens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开系统安装界面安装 apk
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getShareUri(context, apkFile), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the installer
        // open the shared URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 安装已下载完的文件
     */
    public static void install(Context context, String filePath) {
        installApk(context, new File(filePath));
    }

    /**
     * 安装 url 下载好的安装包；安装包已被删除时删除其下载记录，成功后回调 listener
     */
    public static void install(Context context, String url, OnDeleteDBFileListener listener) {
        DownloadFileInfo info = FileDownloader.getDownloadFile(url);
        // Both the record and the file on disk must exist. A missing record or a deleted file
        // leads to removing the record, and the listener is passed along with that call.
        if (info != null && new File(info.getFilePath()).exists()) {
            installApk(context, new File(info.getFilePath()));
        } else {
            FileDownloaderHelper.delete(url, listener);
        }
    }
}
