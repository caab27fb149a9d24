package download;

/**
 * One download: what app.download.callback.DownloadStarter starts and its listener reports on.
 */
public class DownloadRequest {
}
