package com.valnofen.wodegame.ui.listener;

import android.content.Context;
import android.text.TextUtils;

import com.valnofen.wodegame.ui.widget.DownloadProgressButton;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import org.d.a.e_2;
import org.d.a.d.d.d;
import org.d.a.g.f;

/**
 * Drives one DownloadProgressButton from download status callbacks. Button states set here are 0
 * for reset, 1 while downloading, 2 for paused or resumable, and 3 for completed.
 */
public class DownloadStatusListener extends org.d.a.g.a.a_2 {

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
    public void a(e_2 task, int retries) {
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
        button.setCurrentText("正在尝试重试下载");
    }

    /**
     * 等待中
     */
    @Override
    public void a(e_2 task) {
        LogUtils.e(TAG, "onFileDownloadStatusWaiting");
        button.setCurrentText("等待下载");
        button.setMaxProgress((int) task.r());
        button.setProgress(task.l());
    }

    /**
     * 准备中（即，正在连接资源）
     */
    @Override
    public void b(e_2 task) {
        LogUtils.e(TAG, "onFileDownloadStatusPreparing");
        button.setCurrentText("正在连接资源");
        button.setMaxProgress((int) task.r());
        button.setProgress(task.l());
    }

    /**
     * 已准备好（即，已经连接到资源）
     */
    @Override
    public void c(e_2 task) {
        LogUtils.e(TAG, "onFileDownloadStatusPrepared");
    }

    /**
     * 正在下载
     */
    @Override
    public void a(e_2 task, float speed, long downloadedLen) {
        LogUtils.e(TAG, "onFileDownloadStatusDownloading");
        // Progress is applied only when the task's p() equals this listener's url, so callbacks
        // for other tasks leave this button unchanged. TextUtils.equals also treats two nulls as
        // equal.
        if (TextUtils.equals(task.p(), url)) {
            // Both longs are narrowed to int. The same pair feeds the button's progress and the
            // percentage text.
            int percent = (int) task.l();
            int isMax = (int) task.r();

            button.setState(1);
            button.setMaxProgress(isMax);
            button.setProgress(percent);
            button.setCurrentText(CommonUtils.getPercentStr(percent, isMax));
            LogUtils.e(TAG, percent + ";" + isMax);
        }


    }

    /**
     * 已暂停下载
     */
    @Override
    public void d(e_2 task) {
        LogUtils.e(TAG, "onFileDownloadStatusPaused");
        button.setState(2);
        button.setCurrentText("继续下载");
    }

    /**
     * 下载完成
     */
    @Override
    public void e(e_2 task) {
        LogUtils.e(TAG, "onFileDownloadStatusCompleted");
        button.setState(3);
        button.setCurrentText("下载完成，点击安装");

    }

    /**
     * 下载失败
     */
    @Override
    public void a(String path, e_2 task, f.a_2 type) {//下载出错
        // The failType string decides both the toast text and whether the file is deleted.
        String failType = type.b();
        if (f.a_2.f.equals(failType))
            ToastUtils.showToast("下载链接出错，请联系平台管理员");
        else
            ToastUtils.showToast("下载失败，请稍后再试");
        // For this fail type the file at path is deleted, and resetButton is passed as the delete
        // callback. Every other type leaves the file and offers to continue.
        if (d.a_2.g.equals(failType)) {
            FileDownloaderHelper.delete(path,this::resetButton);
        }else {
            //下载失败，继续下载
            LogUtils.e(TAG, "onFileDownloadStatusFailed:" + type.getMessage() + "failType:" + failType);
            button.setState(2);
            button.setCurrentText("继续下载");
        }
    }

    /**
     * Puts the button back to state 0 with a re-download label.
     */
    private void resetButton() {
        button.setState(0);
        button.setCurrentText("重新下载");
    }
}
