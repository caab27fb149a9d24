/*
 * Small working replacement for AndroidDownloader's DownloadException, written from the project's
 * calls: why a download failed, in its message.
 */
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
