/*
 * Abstract base for one interstitial ad, loaded without a callback and reported through the
 * listener.
 */
package app.ads

import android.app.Activity

abstract class InterstitialAdController {
    abstract val isLoaded: Boolean
    abstract val isShowing: Boolean

    abstract fun show(
        activity: Activity,
        block: () -> Unit,
    )

    abstract fun setIdle(idle: Boolean)

    /**
     * Open, so subclasses can override how the listener is kept; setAdListener writes through this
     * property.
     */
    open var listener: AdEventListener? = null

    fun setAdListener(listener: AdEventListener?) {
        this.listener = listener
    }

    abstract fun load()

    var status: Int = 0
}
