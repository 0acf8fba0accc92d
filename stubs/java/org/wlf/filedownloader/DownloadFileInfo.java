/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader;

import org.wlf.filedownloader.base.GameDownloadInfo;
import org.wlf.filedownloader.base.Status;

import java.io.File;

/**
 * One download: its url, file, sizes, state and the game it is for. While it runs the bytes go
 * to a .temp file beside the final one.
 */
public class DownloadFileInfo implements GameDownloadInfo {
    private final String url;
    private final String fileDir;
    private final String fileName;
    private volatile long fileSize = -1;
    private volatile long downloadedSize;
    private volatile int status = Status.DOWNLOAD_STATUS_UNKNOWN;
    private String eTag;
    private String gameId;
    private String gameName;
    private String gameLogo;
    private String gamePackageName;
    private String gameSize;
    private String gameDesc;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    void setGameInfo(GameDownloadInfo info) {
        gameId = info.getGameId();
        gameName = info.getGameName();
        gameLogo = info.getGameLogo();
        gamePackageName = info.getGamePackageName();
        gameSize = info.getGameSize();
        gameDesc = info.getGameDesc();
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return new File(fileDir, fileName).getAbsolutePath();
    }

    String getTempFilePath() {
        return getFilePath() + ".temp";
    }

    /**
     * The whole file's size in bytes, -1 while unknown.
     */
    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /**
     * One of the Status values; a saved download whose file has gone reads
     * DOWNLOAD_STATUS_FILE_NOT_EXIST.
     */
    public int getStatus() {
        boolean fileExpected = status == Status.DOWNLOAD_STATUS_COMPLETED
                || ((status == Status.DOWNLOAD_STATUS_PAUSED || status == Status.DOWNLOAD_STATUS_ERROR) && downloadedSize > 0);
        if (fileExpected) {
            File file = new File(status == Status.DOWNLOAD_STATUS_COMPLETED ? getFilePath() : getTempFilePath());
            if (!file.exists()) {
                return Status.DOWNLOAD_STATUS_FILE_NOT_EXIST;
            }
        }
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    String getETag() {
        return eTag;
    }

    void setETag(String eTag) {
        this.eTag = eTag;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public String getGameName() {
        return gameName;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getGameLogo() {
        return gameLogo;
    }

    @Override
    public String getGamePackageName() {
        return gamePackageName;
    }

    @Override
    public String getGameSize() {
        return gameSize;
    }

    @Override
    public String getGameDesc() {
        return gameDesc;
    }
}
