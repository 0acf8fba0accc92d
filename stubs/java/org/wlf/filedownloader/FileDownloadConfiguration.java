/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are saved.
 */
public class FileDownloadConfiguration {
    final String fileDownloadDir;

    private FileDownloadConfiguration(Builder builder) {
        this.fileDownloadDir = builder.fileDownloadDir;
    }

    public static class Builder {
        private final String fileDownloadDir;

        /**
         * Files go to FileDownloader in the app's external files folder (internal when there is
         * none).
         */
        public Builder(Context context) {
            File base = context.getExternalFilesDir(null);
            fileDownloadDir = new File(base != null ? base : context.getFilesDir(), "FileDownloader").getAbsolutePath();
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
