/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader.base;

/**
 * A game to download: where its package is and what the download list shows of it.
 */
public interface GameDownloadInfo {
    String getDownloadUrl();

    String getGameName();

    String getGameId();

    String getGameLogo();

    String getGamePackageName();

    String getGameSize();

    String getGameDesc();
}
