package app.ads

import android.app.Activity
import com.dalvano.module_advertising.bean.Position

/**
 * Base for splash ad sources; status starts at 0 and is shared state for subclasses.
 */
abstract class SplashAdController {
    abstract var position: Position
    abstract var codeId: String

    var status: Int = 0

    /**
     * Nullable, so events are dropped until a listener is set.
     */
    var listener: AdEventListener? = null

    abstract val isLoaded: Boolean

    abstract val isShowing: Boolean

    abstract fun load()

    abstract fun setIdle(idle: Boolean)

    abstract fun setShown(shown: Boolean)
    /**
     * Declared apart from isLoaded: true once the loaded ad has been shown.
     */
    abstract val wasShown: Boolean

    abstract fun show(activity: Activity)

    /**
     * Shows the ad, then runs block once it is closed; with no ad to show, runs block at once.
     */
    abstract fun show(activity: Activity, block: () -> Unit)
}
