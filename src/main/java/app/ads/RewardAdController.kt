package app.ads

import android.app.Activity
import com.dalvano.module_advertising.bean.Position

/**
 * Reward ad base with the same load and show steps as splash.
 */
abstract class RewardAdController {
    abstract fun setPosition(position: Position)
    abstract var codeId: String
    abstract val isLoaded: Boolean
    abstract val isShowing: Boolean

    abstract fun load()

    abstract fun setIdle(idle: Boolean)

    /**
     * Nullable; events go nowhere until a listener is assigned.
     */
    var listener: AdEventListener? = null

    abstract fun setShown(shown: Boolean)

    /**
     * Kept apart from isLoaded: true once the loaded ad has been shown.
     */
    abstract val wasShown: Boolean

    abstract fun show(activity: Activity)

    /**
     * Shows the ad, then runs block once it is closed; with no ad to show, runs block at once.
     */
    abstract fun show(activity: Activity, block: () -> Unit)

    var status: Int = 0

}
