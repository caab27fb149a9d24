package app.ads

import android.app.Activity
import com.dalvano.module_advertising.bean.Position

/**
 * Reward ad base with the same preload, load and show steps as splash.
 */
abstract class RewardAdController {
    abstract fun setPosition(position: Position)
    abstract var codeId: String
    abstract val isLoaded: Boolean
    abstract val isShowing: Boolean

    abstract fun preload(
        activity: Activity,
        block: () -> Unit
    )

    abstract fun load(
        activity: Activity,
        block: () -> Unit
    )

    abstract fun setMuted(isMuted: Boolean)

    /**
     * Nullable; events go nowhere until a listener is assigned.
     */
    var listener: AdListener2? = null

    abstract fun setClickable(clickable: Boolean)

    /**
     * Kept apart from isLoaded, so a loaded ad need not be ready.
     */
    abstract val isReady: Boolean

    abstract fun show(activity: Activity)

    abstract fun release()

    var status: Int = 0

}
