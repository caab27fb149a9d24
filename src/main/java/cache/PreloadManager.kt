package cache

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Fetches the videos of the pages around the one shown into the app's cache, one at a time in the
 * background; a video fetched whole is then played from its file.
 */
class PreloadManager private constructor(context: Context) {

    private val cacheDir = File(context.cacheDir, "video_preload")
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Keyed by URL, so adding a video again replaces its task; finished tasks stay until
     * removeAllPreloadTask.
     */
    private val tasks = LinkedHashMap<String, PreloadTask>()
    /**
     * False between pausePreload and resumePreload; tasks added then wait for the resume.
     */
    private var isPreloading = true

    private inner class PreloadTask(val url: String, val position: Int) : Runnable {
        /**
         * Set by cancel on the caller's thread and read by the download loop on the executor
         * thread.
         */
        @Volatile
        private var cancelled = false
        private var future: Future<*>? = null

        fun execute() {
            // A task still queued or running is not submitted again.
            if (future?.isDone == false) return
            cancelled = false
            future = executor.submit(this)
        }

        fun cancel() {
            cancelled = true
            // No interrupt: the download stops at its next block through cancelled, and its part
            // file is deleted.
            future?.cancel(false)
        }

        override fun run() {
            val file = cacheFile(url)
            // Downloads go to ".part" and are renamed only when complete, so the cache file exists
            // only for a whole video.
            val part = File(file.path + ".part")
            try {
                cacheDir.mkdirs()
                val connection = URL(url).openConnection().apply {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                }
                connection.getInputStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        var read = input.read(buffer)
                        // Once cancelled, the loop stops after the current 8 KiB block.
                        while (read >= 0 && !cancelled) {
                            output.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                    }
                }
                // Any other outcome, including a failed rename, falls through to deleting the part
                // file.
                if (!cancelled && part.renameTo(file)) return
            } catch (e: IOException) {
                // the video is then played from its address
            }
            part.delete()
        }
    }

    private fun cacheFile(url: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // 16 digest bytes give 32 hex chars; "%02x" formats a Byte as unsigned, so -1 gives "ff".
        return File(cacheDir, digest.joinToString("") { "%02x".format(it) })
    }

    /** Fetches the video of the page at this position, unless it is cached already. */
    fun addPreloadTask(url: String?, position: Int) {
        if (url.isNullOrEmpty() || cacheFile(url).exists()) return
        val task = PreloadTask(url, position)
        // put returns the earlier task for the same URL, which is cancelled so only the new one
        // runs.
        tasks.put(url, task)?.cancel()
        if (isPreloading) task.execute()
    }

    /** While the pager moves: stops the fetches of the pages it leaves behind. */
    fun pausePreload(position: Int, isReverseScroll: Boolean) {
        isPreloading = false
        for (task in tasks.values) {
            // Example forward from 5: tasks at 0..5 are cancelled and 6 onward keep going; reverse
            // cancels 5 and above.
            if (if (isReverseScroll) task.position >= position else task.position <= position) task.cancel()
        }
    }

    /** At rest: fetches the videos of the pages ahead in the direction of the last scroll. */
    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        isPreloading = true
        for (task in tasks.values) {
            val ahead = if (isReverseScroll) task.position < position else task.position > position
            // The page at the position itself is not fetched here.
            if (ahead && !cacheFile(task.url).exists()) task.execute()
        }
    }

    /** The cached file of a video fetched whole, else its address. */
    fun getPlayUrl(rawUrl: String?): String {
        if (rawUrl.isNullOrEmpty()) return ""
        val file = cacheFile(rawUrl)
        return if (file.exists()) file.absolutePath else rawUrl
    }

    fun removeAllPreloadTask() {
        // Cached files are kept; only fetches are stopped.
        for (task in tasks.values) task.cancel()
        tasks.clear()
    }

    companion object {
        @Volatile
        private var instance: PreloadManager? = null

        fun getInstance(context: Context): PreloadManager = instance ?: synchronized(this) {
            // The application context keeps the singleton from holding an Activity.
            instance ?: PreloadManager(context.applicationContext).also { instance = it }
        }
    }
}
