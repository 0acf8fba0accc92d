/*
 * Thin wrappers that hand game downloads to FileDownloader, keyed by download URL: start queues or
 * resumes a GameDownloadInfo, and pause and delete take the same URL. Deletion removes the record
 * and the file, calls back only on success and only logs failures.
 */
package com.valnofen.wodegame.utils;

import android.app.Activity;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.GameDownloadInfo;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;

/**
 * 游戏下载的开始、暂停与删除（进度由各处注册的下载状态监听收到）
 */

public class FileDownloaderHelper {

    /**
     * 开始或继续下载游戏安装包
     */
    public static void start(Activity activity, GameDownloadInfo gameInfo) {
        FileDownloader.download(gameInfo);
    }

    public static void pause(String url) {
        FileDownloader.pause(url);
    }

    /**
     * 删除下载记录和已下载的文件
     */
    public static void delete(String url) {
        delete(url, null);
    }

    /**
     * 删除下载记录和已下载的文件，成功后回调 listener（可为 null）
     */
    public static void delete(String url, final AppUtils.OnDeleteDBFileListener listener) {
        // The true argument asks FileDownloader to remove the downloaded file from disk along with
        // its record.
        FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete) {
            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted) {
                // The one-argument delete passes null, hence this check.
                if (listener != null) {
                    listener.onDeleteSuccess();
                }
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
                // A failure never reaches listener, so a caller waiting on onDeleteSuccess gets no
                // callback in that case.
                LogUtils.e("FileDownloaderHelper", "delete failed: " + failReason.getMessage());
            }
        });
    }
}
