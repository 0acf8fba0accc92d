/*
 * Downloads an app update APK through the system DownloadManager and hands the finished file to
 * the installer. A caller uses start to launch the service with a URL and a version name.
 * onStartCommand registers a completion receiver, then startDownload enqueues the request and
 * keeps its id in downloadId. When the download-complete broadcast arrives, handleDownloadResult
 * queries that id and either installs the file or shows a failure toast. The service then stops
 * itself, and onDestroy unregisters the receiver.
 */
package com.valnofen.wodegame.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.FileUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.io.File;

public class APPUpdateService extends Service {

    /**
     * Extra keys shared by start and onStartCommand; both sides must use the same keys for the URL
     * and version to reach the service.
     */
    private static final String downloadUrlKey = "key_download_url";
    private static final String newVersionNameKey = "key_new_version_name";

    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue and used as the query filter in handleDownloadResult, so a later
     * start overwrites it and only the newest download is checked.
     */
    private long downloadId;
    private String newVersionName;

    public static void start(Activity activity, String downloadUrl, String newVersionName) {
        Intent intent = new Intent(activity, APPUpdateService.class);
        intent.putExtra(downloadUrlKey, downloadUrl);
        intent.putExtra(newVersionNameKey, newVersionName);
        activity.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String downloadUrl = intent.getStringExtra(downloadUrlKey);
        // Kept in a field because startDownload builds both the file name and the notification
        // title from it.
        newVersionName = intent.getStringExtra(newVersionNameKey);
        LogUtils.e("getDownloadUrl", "getDownloadUrl:" + downloadUrl);
        //再次启动时先注销上一次的广播接受者
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        //创建下载广播接受者
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //下载完成之后，接受通知
                handleDownloadResult();
                // The service stops after any completion broadcast, whatever status the query
                // found.
                stopSelf();
            }
        };
        //注册广播接受者
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload(downloadUrl);
        // 被系统杀死后重启时重新交回原 intent，而不是 null
        return START_REDELIVER_INTENT;
    }

    private void handleDownloadResult() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // An empty cursor, such as for an id the manager no longer knows, skips the status check
        // and only closes the cursor.
        if (cursor.moveToFirst()) {
            //查询状态
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    // 正在下载,不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    //本地路径
                    String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (filename != null) {
                        //跳转到安装界面
                        AppUtils.installApk(this, new File(Uri.parse(filename).getPath()));
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    //下载失败
                    ToastUtils.showToast(this, "下载失败");
                    break;
            }

        }
        cursor.close();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        //停止服务并关闭广播
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    private void startDownload(String downloadUrl) {
        // downloadManager is assigned here and reused by handleDownloadResult, so this must run
        // before any completion broadcast is handled.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // The file goes under the public external directory returned by getApkCachePath and
        // carries the version in its name, e.g. version "1.2" gives a name ending in "-v1.2.apk".
        request.setDestinationInExternalPublicDir(FileUtils.getApkCachePath(this), "玩客游戏-v" + newVersionName + ".apk");
        request.setTitle("玩客游戏新版本 v" + newVersionName + "正在下载中...");
        downloadId = downloadManager.enqueue(request);
    }
}
