/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader.base;

/**
 * The states of a download file.
 */
public interface Status {
    int DOWNLOAD_STATUS_UNKNOWN = 0;
    int DOWNLOAD_STATUS_WAITING = 1;
    int DOWNLOAD_STATUS_PREPARING = 2;
    int DOWNLOAD_STATUS_PREPARED = 3;
    int DOWNLOAD_STATUS_DOWNLOADING = 4;
    int DOWNLOAD_STATUS_COMPLETED = 5;
    int DOWNLOAD_STATUS_PAUSED = 6;
    int DOWNLOAD_STATUS_ERROR = 7;
    int DOWNLOAD_STATUS_FILE_NOT_EXIST = 8;
}
