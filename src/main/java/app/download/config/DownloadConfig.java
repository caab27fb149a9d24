/*
 * Holds the settings for a download: HTTP method, timeouts, thread count, retries, database name,
 * concurrency and connection limits, and an optional task. Each field except the method starts
 * with a default and has a plain getter and setter.
 */
package app.download.config;

import task.DownloadTask;

public class DownloadConfig {
    /**
     * Stays null until setTask is called, so callers must handle a null task.
     */
    private DownloadTask task;
    /**
     * Final and has no setter, so every instance reports GET.
     */
    private final String method = "GET"; // 默认请求方法
    private int connectTimeout = 10000; // 连接超时时间
    private int readTimeout = 10000; // 读取超时时间
    private int threadCount = 2; // 下载线程数
    private int maxRetries = 2; // 最大重试次数
    private String dbName = "download_info.db"; // 数据库名称
    private int maxConcurrent = 2; // 最大并发下载任务数
    private int maxConnections = 2; // 最大连接数

    // Getter和Setter方法

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getDbName() {
        return dbName;
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    public DownloadTask getTask() {
        return task;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * No setter here checks its range, so zero or negative values are stored as given.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Replaces the default name as given, including null.
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public String getMethod() {
        return method;
    }
}
