/*
 * Supplies an empty onTaskUpdated so subclasses implement only added and failed.
 */
package app.download.callback;

import download.DownloadRequest;

public abstract class DownloadListenerAdapter implements DownloadStarter.DownloadListener {
    @Override
    public void onTaskUpdated(DownloadRequest task, int total) {

    }
}
