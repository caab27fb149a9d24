package video

import android.content.Context
import cache.PreloadManager

/**
 * The videos of the viewer's pages: a page that will play one announces it when it is bound, and
 * its video is fetched ahead of its turn into the cache the viewer's player reads.
 */
class VideoPlayerManager private constructor(private val context: Context) {

    fun playNew(videoPath: String?, position: Int) {
        PreloadManager.getInstance(context).addPreloadTask(videoPath, position)
    }

    companion object {
        @Volatile
        private var instance: VideoPlayerManager? = null

        /**
         * The second check under the lock makes sure two first callers still create only one
         * instance.
         */
        fun getInstance(context: Context): VideoPlayerManager = instance ?: synchronized(this) {
            // The application context is kept, so the singleton holds no activity. The first
            // caller's context decides it.
            instance ?: VideoPlayerManager(context.applicationContext).also { instance = it }
        }
    }
}
