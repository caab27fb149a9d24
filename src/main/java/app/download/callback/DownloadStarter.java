/*
 * Lets a caller start a download with an Android context and get its progress through listener
 * callbacks.
 */
package app.download.callback;

import android.content.Context;

import download.DownloadRequest;

public interface DownloadStarter {
    void start(Context context, DownloadRequest download, DownloadListener listener);

    /**
     * Each callback gets the task and a count of tasks, and a failure also gets an error message.
     */
    interface DownloadListener {
        void onTaskAdded(DownloadRequest task, int totalTasks);
        void onTaskUpdated(DownloadRequest task, int totalTasks);
        void onTaskFailed(DownloadRequest task, int totalTasks, String error);
    }
}
