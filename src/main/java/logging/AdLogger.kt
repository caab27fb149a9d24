package logging

import android.util.Log

/** Debug log under one tag. */
object AdLogger {
    private const val TAG = "AdLogger"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * Same as log, under the same tag.
     */
    @JvmStatic
    fun d(msg: String) = log(msg)
}
