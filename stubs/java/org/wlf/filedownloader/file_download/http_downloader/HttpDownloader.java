/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader.file_download.http_downloader;

import org.wlf.filedownloader.base.FailReason;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET of a url from a byte offset. A resumed request sends a Range header and must get
 * the same ETag as before; a server that ignores the range sends the whole file again.
 */
public class HttpDownloader {
    private final HttpURLConnection connection;
    private final long start;
    private final long totalSize;
    private final String eTag;

    private HttpDownloader(HttpURLConnection connection, long start, long totalSize, String eTag) {
        this.connection = connection;
        this.start = start;
        this.totalSize = totalSize;
        this.eTag = eTag;
    }

    /**
     * Connects; offset is how many bytes are already saved, lastETag the ETag they came with.
     */
    public static HttpDownloader open(String url, long offset, String lastETag, int timeout) throws IOException, HttpDownloadException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestProperty("Accept-Encoding", "identity");
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code = connection.getResponseCode();
        String eTag = connection.getHeaderField("ETag");
        long length = connection.getContentLength();
        if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
            if (lastETag != null && eTag != null && !lastETag.equals(eTag)) {
                connection.disconnect();
                throw new HttpDownloadException("the file changed on the server", HttpDownloadException.TYPE_ETAG_CHANGED);
            }
            return new HttpDownloader(connection, offset, length < 0 ? -1 : offset + length, eTag);
        }
        if (code == HttpURLConnection.HTTP_OK) {
            return new HttpDownloader(connection, 0, length, eTag);
        }
        connection.disconnect();
        throw new HttpDownloadException("response code " + code, HttpDownloadException.TYPE_RESPONSE_CODE_ERROR);
    }

    /**
     * The byte offset the body starts at: the given offset, or 0 when the whole file comes.
     */
    public long getStart() {
        return start;
    }

    /**
     * The whole file's size, or -1 when the server does not say.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public String getETag() {
        return eTag;
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        connection.disconnect();
    }

    public static class HttpDownloadException extends FailReason {
        public static final String TYPE_ETAG_CHANGED = "ETAG_CHANGED";
        public static final String TYPE_RESPONSE_CODE_ERROR = "RESPONSE_CODE_ERROR";

        public HttpDownloadException(String message, String type) {
            super(message, type);
        }
    }
}
