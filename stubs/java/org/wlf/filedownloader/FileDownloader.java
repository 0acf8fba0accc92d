/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.base.FailReason;
import org.wlf.filedownloader.base.GameDownloadInfo;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads urls to files over HTTP, two at a time, resuming from what is already saved. Every
 * download is kept by its url (in memory) with its state; registered listeners hear of each
 * state on the main thread.
 */
public final class FileDownloader {
    private static final int DOWNLOAD_TASK_SIZE = 2;
    private static final int CONNECT_TIMEOUT = 15000;
    private static final long NOTIFY_INTERVAL_MILLIS = 300;

    private static FileDownloadConfiguration configuration;
    private static ExecutorService executor;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Download records live only in this map, so they are lost when the process ends, whereas the
     * library keeps them in a database and reloads them after a restart.
     */
    private static final Map<String, DownloadFileInfo> downloadFiles = new LinkedHashMap<>();
    private static final Map<String, DownloadWork> works = new HashMap<>();
    private static final List<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration config) {
        configuration = config;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(DOWNLOAD_TASK_SIZE, runnable -> {
                Thread thread = new Thread(runnable, "FileDownloader");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * The download of the url, or null when there is none.
     */
    public static synchronized DownloadFileInfo getDownloadFile(String url) {
        return downloadFiles.get(url);
    }

    public static synchronized List<DownloadFileInfo> getDownloadFiles() {
        return new ArrayList<>(downloadFiles.values());
    }

    /**
     * Starts (or resumes) downloading the game's package, keeping the game's details with it.
     */
    public static void download(GameDownloadInfo gameInfo) {
        String url = gameInfo.getDownloadUrl();
        if (isUrlLegal(url)) {
            synchronized (FileDownloader.class) {
                checkInit();
                obtain(url).setGameInfo(gameInfo);
            }
        }
        start(url);
    }

    /**
     * Starts downloading the url, or resumes it from what is saved. A download that is queued or
     * running is left alone; a completed one reports completed again; one whose file has gone
     * starts over.
     */
    public static void start(String url) {
        if (!isUrlLegal(url)) {
            notifyFailed(url, null, new FileDownloadStatusFailReason("illegal url: " + url, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL));
            return;
        }
        DownloadWork work;
        synchronized (FileDownloader.class) {
            checkInit();
            DownloadFileInfo info = obtain(url);
            if (works.containsKey(url)) {
                return;
            }
            int status = info.getStatus();
            if (status == Status.DOWNLOAD_STATUS_COMPLETED) {
                notifyStatus(Status.DOWNLOAD_STATUS_COMPLETED, info);
                return;
            }
            if (status == Status.DOWNLOAD_STATUS_FILE_NOT_EXIST) {
                info.setDownloadedSize(0);
                info.setETag(null);
            }
            work = new DownloadWork(info);
            works.put(url, work);
            info.setStatus(Status.DOWNLOAD_STATUS_WAITING);
        }
        notifyStatus(Status.DOWNLOAD_STATUS_WAITING, work.info);
        executor.execute(work);
    }

    /**
     * Pauses the url's download; listeners hear onFileDownloadStatusPaused once it has stopped.
     */
    public static synchronized void pause(String url) {
        DownloadWork work = works.get(url);
        if (work != null) {
            work.paused = true;
        }
    }

    /**
     * Pauses every download.
     */
    public static synchronized void release() {
        for (DownloadWork work : works.values()) {
            work.paused = true;
        }
    }

    /**
     * Stops the url's download and forgets it, deleting its files too when deleteDownloadedFile
     * is true.
     */
    public static void delete(String url, boolean deleteDownloadedFile, final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            handler.post(() -> listener.onDeleteDownloadFileFailed(null, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                    "no download for " + url, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST)));
            return;
        }
        handler.post(() -> listener.onDeleteDownloadFilePrepared(info));
        final boolean deleted = remove(info, deleteDownloadedFile);
        handler.post(() -> {
            if (deleted) {
                listener.onDeleteDownloadFileSuccess(info);
            } else {
                listener.onDeleteDownloadFileFailed(info, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                        "cannot delete " + info.getFilePath(), FailReason.TYPE_UNKNOWN));
            }
        });
    }

    /**
     * delete for several urls; urls with no download are skipped.
     */
    public static void delete(List<String> urls, boolean deleteDownloadedFile, final OnDeleteDownloadFilesListener listener) {
        final List<DownloadFileInfo> needDelete = new ArrayList<>();
        for (String url : urls) {
            DownloadFileInfo info = getDownloadFile(url);
            if (info != null) {
                needDelete.add(info);
            }
        }
        handler.post(() -> listener.onDeleteDownloadFilesPrepared(needDelete));
        final List<DownloadFileInfo> deleted = new ArrayList<>();
        final List<DownloadFileInfo> skipped = new ArrayList<>();
        for (final DownloadFileInfo info : needDelete) {
            if (remove(info, deleteDownloadedFile)) {
                deleted.add(info);
            } else {
                skipped.add(info);
            }
            final List<DownloadFileInfo> deletedSoFar = new ArrayList<>(deleted);
            final List<DownloadFileInfo> skippedSoFar = new ArrayList<>(skipped);
            handler.post(() -> listener.onDeletingDownloadFiles(needDelete, deletedSoFar, skippedSoFar, info));
        }
        handler.post(() -> listener.onDeleteDownloadFilesCompleted(needDelete, deleted));
    }

    private static boolean remove(DownloadFileInfo info, boolean deleteDownloadedFile) {
        synchronized (FileDownloader.class) {
            downloadFiles.remove(info.getUrl());
            DownloadWork work = works.remove(info.getUrl());
            if (work != null) {
                work.deleted = true;
            }
        }
        if (!deleteDownloadedFile) {
            return true;
        }
        File file = new File(info.getFilePath());
        File temp = new File(info.getTempFilePath());
        boolean fileGone = !file.exists() || file.delete();
        boolean tempGone = !temp.exists() || temp.delete();
        return fileGone && tempGone;
    }

    private static void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException("FileDownloader is not initialized");
        }
    }

    private static boolean isUrlLegal(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        try {
            new URL(url);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The url's download, made when there is none: its file is named after the url's last path
     * segment, with the url's hash in front when another download has that name.
     */
    private static DownloadFileInfo obtain(String url) {
        DownloadFileInfo info = downloadFiles.get(url);
        if (info == null) {
            String path = url.replaceFirst("[?#].*$", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty() || path.endsWith("://" + name)) {
                name = "download";
            }
            for (DownloadFileInfo other : downloadFiles.values()) {
                if (other.getFileName().equals(name)) {
                    name = Integer.toHexString(url.hashCode()) + "_" + name;
                    break;
                }
            }
            info = new DownloadFileInfo(url, configuration.fileDownloadDir, name);
            downloadFiles.put(url, info);
        }
        return info;
    }

    private static void notifyStatus(final int status, final DownloadFileInfo info) {
        handler.post(() -> {
            for (OnFileDownloadStatusListener listener : statusListeners) {
                switch (status) {
                    case Status.DOWNLOAD_STATUS_WAITING:
                        listener.onFileDownloadStatusWaiting(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARING:
                        listener.onFileDownloadStatusPreparing(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARED:
                        listener.onFileDownloadStatusPrepared(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        listener.onFileDownloadStatusPaused(info);
                        break;
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        listener.onFileDownloadStatusCompleted(info);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private static void notifyDownloading(final DownloadFileInfo info, final float speed, final long remainingTime) {
        handler.post(() -> {
            for (OnFileDownloadStatusListener listener : statusListeners) {
                listener.onFileDownloadStatusDownloading(info, speed, remainingTime);
            }
        });
    }

    private static void notifyFailed(final String url, final DownloadFileInfo info, final FileDownloadStatusFailReason reason) {
        handler.post(() -> {
            for (OnFileDownloadStatusListener listener : statusListeners) {
                listener.onFileDownloadStatusFailed(url, info, reason);
            }
        });
    }

    /**
     * One run of a download: connect from the saved offset, copy the body into the .temp file,
     * and rename it to the final file when all has come.
     */
    private static final class DownloadWork implements Runnable {
        final DownloadFileInfo info;
        volatile boolean paused;
        volatile boolean deleted;

        DownloadWork(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (paused || deleted) {
                finish(Status.DOWNLOAD_STATUS_PAUSED);
                return;
            }
            try {
                setStatus(Status.DOWNLOAD_STATUS_PREPARING);
                File temp = new File(info.getTempFilePath());
                File dir = temp.getParentFile();
                if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
                    throw new IOException("cannot create " + dir);
                }
                long offset = temp.exists() ? temp.length() : 0;
                HttpDownloader http = HttpDownloader.open(info.getUrl(), offset, info.getETag(), CONNECT_TIMEOUT);
                long downloaded = http.getStart();
                try {
                    info.setETag(http.getETag());
                    info.setFileSize(http.getTotalSize());
                    info.setDownloadedSize(downloaded);
                    setStatus(Status.DOWNLOAD_STATUS_PREPARED);
                    info.setStatus(Status.DOWNLOAD_STATUS_DOWNLOADING);
                    notifyDownloading(info, 0, -1);
                    InputStream in = http.getInputStream();
                    OutputStream out = new FileOutputStream(temp, downloaded > 0);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastTime = System.currentTimeMillis();
                        long lastSize = downloaded;
                        int read;
                        while (!paused && !deleted && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            downloaded += read;
                            info.setDownloadedSize(downloaded);
                            long now = System.currentTimeMillis();
                            if (now - lastTime >= NOTIFY_INTERVAL_MILLIS) {
                                float bytesPerSecond = (downloaded - lastSize) * 1000f / (now - lastTime);
                                long remaining = info.getFileSizeLong() > 0 && bytesPerSecond > 0
                                        ? (long) ((info.getFileSizeLong() - downloaded) / bytesPerSecond) : -1;
                                notifyDownloading(info, bytesPerSecond / 1024f, remaining);
                                lastTime = now;
                                lastSize = downloaded;
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                } finally {
                    http.close();
                }
                if (deleted) {
                    temp.delete();
                    return;
                }
                if (paused) {
                    finish(Status.DOWNLOAD_STATUS_PAUSED);
                    return;
                }
                File file = new File(info.getFilePath());
                if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
                    throw new IOException("cannot save " + file);
                }
                info.setFileSize(downloaded);
                finish(Status.DOWNLOAD_STATUS_COMPLETED);
            } catch (FailReason e) {
                fail(new FileDownloadStatusFailReason(e, e.getType()));
            } catch (IOException e) {
                fail(new FileDownloadStatusFailReason(e, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED));
            }
        }

        private void setStatus(int status) {
            info.setStatus(status);
            if (!deleted) {
                notifyStatus(status, info);
            }
        }

        private void finish(int status) {
            synchronized (FileDownloader.class) {
                if (works.get(info.getUrl()) == this) {
                    works.remove(info.getUrl());
                }
            }
            setStatus(status);
        }

        /**
         * A failed run ends here at once and onFileDownloadStatusRetrying is never called, whereas
         * the library first retries a failed download up to the retry count set in its
         * configuration.
         */
        private void fail(FileDownloadStatusFailReason reason) {
            synchronized (FileDownloader.class) {
                if (works.get(info.getUrl()) == this) {
                    works.remove(info.getUrl());
                }
            }
            info.setStatus(Status.DOWNLOAD_STATUS_ERROR);
            if (!deleted) {
                notifyFailed(info.getUrl(), info, reason);
            }
        }
    }
}
