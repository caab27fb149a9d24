/*
 * Small working replacement for AndroidDownloader's DownloadManager, written from the project's
 * calls: start a download, stop all running ones, and release the manager.
 */
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    /** Downloads the info's URL to its path on a worker thread, reporting to its listener. */
    void download(DownloadInfo downloadInfo);

    /** Stops every running download; each listener hears onPaused and nothing after it. */
    void pauseAll();

    /** Stops everything and releases the manager; the next getDownloadManager makes a new one. */
    void onDestroy();
}
