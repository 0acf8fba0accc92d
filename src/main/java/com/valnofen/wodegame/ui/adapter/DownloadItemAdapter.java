/*
 * Base list adapter that binds a DownloadProgressButton in each row to a FileDownloader task keyed
 * by the entity's URL. convert calls bindDownloadButton, which looks up the task and maps its
 * status to a button state with text and progress: 0 download, 1 downloading, 2 resume, 3 install,
 * 4 open. A click reads that state back and starts, pauses, installs or opens. When the downloader
 * calls this adapter as its status listener, findPosition matches the task URL to a row and
 * refreshItem rebinds that row, so the button is redrawn from the downloader's current record.
 */
package com.valnofen.wodegame.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.base.GameDownloadItemEntity;
import com.valnofen.wodegame.ui.widget.DownloadProgressButton;
import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public abstract class DownloadItemAdapter<T extends GameDownloadItemEntity> extends TypedItemAdapter implements OnRetryableFileDownloadStatusListener {

    /**
     * Used for permission checks, dialogs, installs and starting downloads, and held for the
     * adapter's lifetime.
     */
    private Activity activity;

    public DownloadItemAdapter(Activity activity, List<T> data) {
        super(data);
        this.activity = activity;
    }

    protected void bindDownloadButton(final BaseViewHolder holder, final T entity) {
        final DownloadProgressButton button = holder.getView(R.id.btn_download);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleButtonClick(button, entity, holder);
            }
        });
        // The task is looked up by entity.getUrl(), the same key findPosition compares against the
        // callbacks' task URL.
        DownloadFileInfo task = FileDownloader.getDownloadFile(entity.getUrl());
        updateButtonState(task, button, entity);
    }

    private void updateButtonState(DownloadFileInfo task, DownloadProgressButton button, T entity) {
        // The installed check comes first, so an installed game shows state 4 even when a download
        // record still exists.
        if (AppUtils.checkApkInstalled(activity, entity.getPackage_name())) {
            button.setState(4);
            button.setCurrentText("打开");
        } else {
            // No download record: the button shows a fresh download at state 0 with zero progress.
            if (task == null) {
                button.setState(0);
                button.setCurrentText("下载");
                button.setProgress(0.0F);
            } else {
                switch (task.getStatus()) {
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        button.setState(3);
                        // Progress is set to the file size so the bar reads as full; the maximum
                        // is not changed in this branch.
                        button.setProgress(task.getFileSizeLong());
                        button.setCurrentText("安装");
                        break;
                    case Status.DOWNLOAD_STATUS_DOWNLOADING:
                        // Sizes are cast to int for the button's maximum and progress, and the
                        // percentage text uses the same numbers, e.g. 25 of 100 bytes calls
                        // getPercentStr(25, 100).
                        int downloaded = (int) task.getDownloadedSizeLong();
                        int total = (int) task.getFileSizeLong();
                        button.setState(1);
                        button.setMaxProgress(total);
                        button.setProgress(downloaded);
                        button.setCurrentText(CommonUtils.getPercentStr(downloaded, total));
                        break;
                    // The waiting, preparing and prepared branches update only progress and text,
                    // so the button keeps whatever state it already had.
                    case Status.DOWNLOAD_STATUS_WAITING:
                        button.setMaxProgress((int) task.getFileSizeLong());
                        button.setProgress((int) task.getDownloadedSizeLong());
                        button.setCurrentText("等待");
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARING:
                        button.setMaxProgress((int) task.getFileSizeLong());
                        button.setProgress(task.getDownloadedSizeLong());
                        button.setCurrentText("连接中");
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARED:
                        button.setMaxProgress((int) task.getFileSizeLong());
                        button.setProgress(task.getDownloadedSizeLong());
                        button.setCurrentText("连接中");
                        break;
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        button.setState(2);
                        button.setMaxProgress((int) task.getFileSizeLong());
                        button.setProgress(task.getDownloadedSizeLong());
                        button.setCurrentText("继续");
                        break;
                    case Status.DOWNLOAD_STATUS_ERROR:
                        // The flag is set by onFileDownloadStatusFailed. When it is set, the
                        // record is deleted and the row offers a new download; otherwise the error
                        // is shown like a pause at state 2, so a tap resumes.
                        if (entity.isEtagError()) {//etag出错，需要重新下载
                            FileDownloaderHelper.delete(entity.getUrl());
                            button.setState(0);
                            button.setCurrentText("下载");
                            ToastUtils.showToast("下载异常，请重新下载");
                        } else {
                            button.setState(2);
                            button.setMaxProgress((int) task.getFileSizeLong());
                            button.setProgress(task.getDownloadedSizeLong());
                            button.setCurrentText("继续");
                        }
                        break;
                    case Status.DOWNLOAD_STATUS_FILE_NOT_EXIST:
                        // The record is deleted, and the button is reset only in the callback that
                        // runs after the deletion.
                        FileDownloaderHelper.delete(task.getUrl(), () -> resetButton(button));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static because it touches only the button it is given.
     */
    private static void resetButton(DownloadProgressButton button) {
        button.setState(0);
        button.setProgress(0.0F);
        ToastUtils.showToast("文件不存在，请重新下载");
        button.setCurrentText("下载");
    }

    private void handleButtonClick(DownloadProgressButton button, T entity, BaseViewHolder holder) {
        // Without READ_EXTERNAL_STORAGE the tap only requests it, with request code 1, and the
        // user must tap again after granting it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        // The state set during binding decides the action: 0 and 2 start or resume, 1 pauses, 3
        // installs, 4 opens.
        switch (button.getState()) {
            case 0:
                FileDownloaderHelper.start(activity, entity);
                break;
            case 1:
                // The state changes to 2 at once, so a second tap before the paused callback
                // arrives resumes instead of pausing again.
                button.setState(2);
                FileDownloaderHelper.pause(entity.getDownloadUrl());
                break;
            case 2:
                FileDownloaderHelper.start(activity, entity);
                break;
            case 3:
                // The listener resets the row to state 0, rebinds it, and offers a re-download
                // dialog.
                AppUtils.install(activity, entity.getDownloadUrl(), new AppUtils.OnDeleteDBFileListener() {
                    @Override
                    public void onDeleteSuccess() {
                        button.setState(0);
                        refreshItem(holder.getAdapterPosition());
                        DialogUtils.showMaterialDialog(activity, "安装包不存在，是否重新下载", "重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming restarts the download with FileDownloader.start;
                                // cancelling only resets the button to a fresh download.
                                FileDownloader.start(entity.getDownloadUrl());
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                button.setState(0);
                                button.setCurrentText("下载");
                                button.setProgress(0.0F);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                // Checked again at tap time because the game may have been uninstalled since the
                // row was bound.
                if (AppUtils.checkApkInstalled(activity, entity.getPackage_name())) {
                    AppUtils.openApk(activity, entity.getPackage_name());
                } else {
                    button.setState(0);
                    button.setCurrentText("下载");
                    button.setProgress(0.0F);
                    DialogUtils.showMaterialDialog(activity, "游戏不存在，是否重新下载?", "重新下载",
                            (dialog, which) -> restartDownload(entity, dialog, which));
                }
                break;
        }
    }

    /**
     * Static dialog callback; which is not used.
     */
    private static void restartDownload(GameDownloadItemEntity entity, DialogInterface dialog, int which) {
        FileDownloader.download(entity);
        dialog.dismiss();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Unchecked cast, so every item in the data list must be a T.
        T gameItemEntity = (T) item;
        bindDownloadButton(helper, gameItemEntity);
    }

    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo task, int retryCount) {
        // Every status callback follows the same pattern: find the row by task URL and refresh it
        // only if the index is in range, so updateButtonState reads the new status.
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo task) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo task) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo task) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo task, float percent, long downloadSize) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }


    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo task) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        // On completion, the installer is opened with the task's file path as well as refreshing
        // the row.
        AppUtils.install(activity, task.getFilePath());
        LogUtils.e(TAG, "onFileDownloadStatusRetrying");
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo task, OnFileDownloadStatusListener.FileDownloadStatusFailReason errorType) {
        int position = findPosition(task);
        LogUtils.e(TAG, "onFileDownloadStatusFailed:" + errorType.getMessage());
        if (position >= 0 && position < getItemCount()) {
            // ETAG_CHANGED marks the entity, so the next bind of that row deletes the record and
            // asks for a fresh download.
            if (HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(errorType.getType())) {
                LogUtils.e(TAG, "onFileDownloadStatusFailed:TYPE_ETAG_CHANGED");
                ((GameDownloadItemEntity) getData().get(position)).setEtagError(true);
            }
            refreshItem(position);
        }
        // An illegal-URL failure gets its own toast; the toast is shown even when no row matched
        // the task.
        if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(errorType.getType())) {
            ToastUtils.showToast("下载链接出错，请联系平台管理员");
        } else {
            ToastUtils.showToast("下载失败，请稍后再试");
        }
    }

    private int findPosition(DownloadFileInfo task) {
        // A null task returns -1, which the callers' range check rejects.
        if (task == null) {
            return -1;
        }
        List<T> data = getData();
        for (int i = 0; i < data.size(); i++) {
            T entity = data.get(i);
            if (entity != null) {
                // Returns the first row whose non-empty URL equals the task URL; later rows with
                // the same URL are not refreshed.
                if (!TextUtils.isEmpty(entity.getUrl()) && entity.getUrl().equals(task.getUrl())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
