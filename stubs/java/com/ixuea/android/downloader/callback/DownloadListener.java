/*
 * Small working replacement for AndroidDownloader's DownloadListener, written from the project's
 * calls: the seven callbacks its listener implements, all delivered on the main thread.
 */
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.exception.DownloadException;

public interface DownloadListener {
    void onStart();

    /** Waiting for a free worker (this replacement never queues, so it never calls it). */
    void onWaited();

    void onPaused();

    /** Bytes written so far and the full size (-1 when the server gives none). */
    void onDownloading(long progress, long size);

    /** Removed from the manager (this replacement has no remove, so it never calls it). */
    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
