/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Also told when a failed download is tried again.
 */
public interface OnRetryableFileDownloadStatusListener extends OnFileDownloadStatusListener {
    /**
     * This stub's FileDownloader never retries, so it never calls this.
     */
    void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes);
}
