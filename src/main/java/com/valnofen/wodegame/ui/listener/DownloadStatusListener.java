/*
 * Mirrors a download's status on a DownloadProgressButton by setting its state number, label and
 * progress from the file downloader's callbacks. The states set here are 1 while downloading, 2
 * when paused or after a failure without an ETag change, 3 when completed, and 0 after the file
 * was deleted for a changed ETag. Only the downloading callback checks that the task's URL matches
 * this listener's URL. The other callbacks update the button for whatever task they report.
 */
package com.valnofen.wodegame.ui.listener;

import android.content.Context;
import android.text.TextUtils;

import com.valnofen.wodegame.ui.widget.DownloadProgressButton;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class DownloadStatusListener extends OnSimpleFileDownloadStatusListener {

    private static final String TAG = "FileDownloadStatusListener";
    private static final int MAX_RETRY_COUNT = 3;
    private String url;
    private DownloadProgressButton button;

    public DownloadStatusListener(Context context, String url, DownloadProgressButton button) {
        this.url = url;
        this.button = button;
    }

    public DownloadStatusListener(String downloadUrl, DownloadProgressButton btnDownload) {
        LogUtils.e(TAG, "downloadUrl:" + downloadUrl);
        url = downloadUrl;
        button = btnDownload;
    }

    /**
     * 重试中
     */
    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo task, int retries) {
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
        button.setCurrentText("正在尝试重试下载");
    }

    /**
     * 等待中
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo task) {
        LogUtils.e(TAG, "onFileDownloadStatusWaiting");
        button.setCurrentText("等待下载");
        // Setting max and progress from the task here lets a resumed download show the size
        // already fetched before the first progress callback.
        button.setMaxProgress((int) task.getFileSizeLong());
        button.setProgress(task.getDownloadedSizeLong());
    }

    /**
     * 准备中（即，正在连接资源）
     */
    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo task) {
        LogUtils.e(TAG, "onFileDownloadStatusPreparing");
        button.setCurrentText("正在连接资源");
        button.setMaxProgress((int) task.getFileSizeLong());
        button.setProgress(task.getDownloadedSizeLong());
    }

    /**
     * 已准备好（即，已经连接到资源）
     */
    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo task) {
        LogUtils.e(TAG, "onFileDownloadStatusPrepared");
    }

    /**
     * 正在下载
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo task, float speed, long downloadedLen) {
        LogUtils.e(TAG, "onFileDownloadStatusDownloading");
        // Progress is applied only when the task's getUrl() equals this listener's url, so callbacks
        // for other tasks leave this button unchanged. TextUtils.equals also treats two nulls as
        // equal.
        if (TextUtils.equals(task.getUrl(), url)) {
            // Sizes are narrowed to int for the button; e.g. 512 of 1024 bytes gives max 1024,
            // progress 512 and the text from getPercentStr(512, 1024).
            int downloaded = (int) task.getDownloadedSizeLong();
            int total = (int) task.getFileSizeLong();

            // State 1 is set again on every progress callback, not just the first.
            button.setState(1);
            button.setMaxProgress(total);
            button.setProgress(downloaded);
            button.setCurrentText(CommonUtils.getPercentStr(downloaded, total));
            LogUtils.e(TAG, downloaded + ";" + total);
        }


    }

    /**
     * 已暂停下载
     */
    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo task) {
        LogUtils.e(TAG, "onFileDownloadStatusPaused");
        button.setState(2);
        button.setCurrentText("继续下载");
    }

    /**
     * 下载完成
     */
    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
        LogUtils.e(TAG, "onFileDownloadStatusCompleted");
        button.setState(3);
        button.setCurrentText("下载完成，点击安装");

    }

    /**
     * 下载失败
     */
    @Override
    public void onFileDownloadStatusFailed(String path, DownloadFileInfo task, OnFileDownloadStatusListener.FileDownloadStatusFailReason type) {//下载出错
        // Two independent checks follow: the toast depends only on whether the reason is an
        // illegal URL, and the button depends only on whether the ETag changed. An illegal-URL
        // failure therefore still ends in state 2.
        String failType = type.getType();
        if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType))
            ToastUtils.showToast("下载链接出错，请联系平台管理员");
        else
            ToastUtils.showToast("下载失败，请稍后再试");
        if (HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(failType)) {
            // For a changed ETag, the partial file at path is deleted and resetButton runs as the
            // delete callback, setting state 0 instead of 2.
            FileDownloaderHelper.delete(path,this::resetButton);
        }else {
            //下载失败，继续下载
            LogUtils.e(TAG, "onFileDownloadStatusFailed:" + type.getMessage() + "failType:" + failType);
            // Any other failure leaves the button in state 2 with the same label as a pause.
            button.setState(2);
            button.setCurrentText("继续下载");
        }
    }

    /**
     * Reached only from the ETag-changed branch, once FileDownloaderHelper.delete calls back.
     */
    private void resetButton() {
        button.setState(0);
        button.setCurrentText("重新下载");
    }
}
