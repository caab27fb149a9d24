/*
 * Checks that the listener adapter passes added and failed events to overrides while an update
 * that is not overridden does nothing, and the download config's default timeouts, counts, method
 * and database name.
 */
package app.download

import app.download.callback.DownloadListenerAdapter
import app.download.callback.DownloadStarter
import app.download.config.DownloadConfig
import download.DownloadRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadPartsTest {

    @Test
    fun adapterLeavesOnlyUpdatesOutAndConfigKeepsItsDefaults() {
        val events = mutableListOf<String>()
        val listener: DownloadStarter.DownloadListener = object : DownloadListenerAdapter() {
            override fun onTaskAdded(task: DownloadRequest, totalTasks: Int) { events += "added $totalTasks" }
            override fun onTaskFailed(task: DownloadRequest, totalTasks: Int, error: String) { events += error }
        }
        val request = DownloadRequest()
        listener.onTaskAdded(request, 1)
        // Not overridden, so the adapter's own onTaskUpdated runs and events stays unchanged.
        listener.onTaskUpdated(request, 1)
        listener.onTaskFailed(request, 0, "timeout")
        assertEquals(listOf("added 1", "timeout"), events)
        val config = DownloadConfig()
        // Both timeouts are 10000, then threadCount, maxRetries, maxConcurrent and maxConnections
        // are all 2.
        assertEquals(listOf(10000, 10000, 2, 2, 2, 2), with(config) {
            listOf(connectTimeout, readTimeout, threadCount, maxRetries, maxConcurrent, maxConnections)
        })
        assertEquals("GET download_info.db", "${config.method} ${config.dbName}")
    }
}
