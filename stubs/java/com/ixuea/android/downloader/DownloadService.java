/*
 * Small working replacement for AndroidDownloader's DownloadService, written from the project's
 * calls: getDownloadManager hands out one manager that downloads each URL to its path over HTTP
 * (HttpURLConnection) on a worker thread and reports start, progress, success and failure on the
 * main thread.
 */
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadService {
    private static Manager manager;

    private DownloadService() {
    }

    /** The one manager; the context is not needed by this replacement. */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new Manager();
        }
        return manager;
    }

    private static synchronized void released(Manager released) {
        if (manager == released) {
            manager = null;
        }
    }

    private static final class Manager implements DownloadManager {
        private static final int TIMEOUT_MS = 15000;
        private static final long PROGRESS_EVERY_MS = 100;

        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * Running downloads are kept only in memory, unlike the library, which records its
         * downloads in a database.
         */
        private final Set<Task> running = ConcurrentHashMap.newKeySet();
        private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void download(DownloadInfo downloadInfo) {
            Task task = new Task(downloadInfo);
            running.add(task);
            workers.execute(task);
        }

        @Override
        public void pauseAll() {
            for (Task task : running) {
                task.stopped = true;
                running.remove(task);
                DownloadListener listener = task.info.getDownloadListener();
                if (listener != null) {
                    main.post(listener::onPaused);
                }
            }
        }

        @Override
        public void onDestroy() {
            pauseAll();
            workers.shutdownNow();
            released(this);
        }

        private final class Task implements Runnable {
            final DownloadInfo info;
            volatile boolean stopped;

            Task(DownloadInfo info) {
                this.info = info;
            }

            /** Delivers on the main thread, unless the task was stopped before then. */
            private void report(ListenerCall call) {
                main.post(() -> {
                    DownloadListener listener = info.getDownloadListener();
                    if (!stopped && listener != null) {
                        call.on(listener);
                    }
                });
            }

            @Override
            public void run() {
                File file = new File(info.getPath());
                HttpURLConnection connection = null;
                try {
                    report(DownloadListener::onStart);
                    connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new DownloadException("Download failed: HTTP " + code, null);
                    }
                    long size = connection.getContentLengthLong();
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    long done = 0;
                    long lastReport = 0;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while (!stopped && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= PROGRESS_EVERY_MS) {
                                lastReport = now;
                                long progress = done;
                                report(l -> l.onDownloading(progress, size));
                            }
                        }
                    }
                    if (stopped) {
                        // Unlike the library, which keeps a paused download's progress so it can
                        // resume, this replacement deletes the partial file, so a new download of
                        // the URL starts again from the first byte.
                        file.delete();
                        return;
                    }
                    long total = done;
                    report(l -> l.onDownloading(total, size));
                    report(DownloadListener::onDownloadSuccess);
                } catch (Exception e) {
                    file.delete();
                    DownloadException failure = e instanceof DownloadException
                            ? (DownloadException) e : new DownloadException("Download failed: " + e, e);
                    report(l -> l.onDownloadFailed(failure));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    running.remove(this);
                }
            }
        }
    }

    private interface ListenerCall {
        void on(DownloadListener listener);
    }
}
