package task;

/**
 * The task that runs a download; app.download.config.DownloadConfig holds one.
 */
public class DownloadTask {
}
