/*
 * Abstract base for one banner ad: subclasses load, show, idle and place the ad by code id and
 * position, while the base only holds the listener and a status that starts at 0 and is never
 * changed here; setOnLoadListener and setShowCallback are shortcuts that start a load.
 */
package app.ads

import android.app.Activity
import com.dalvano.module_advertising.bean.Position

abstract class BannerAdController {

    abstract var codeId: String

    abstract fun setPosition(position: Position)

    var listener: AdEventListener? = null

    abstract fun load(callback: () -> Unit)

    /**
     * Both load the next ad and run block once it has loaded.
     */
    fun setOnLoadListener(block: () -> Unit) = load(block)

    fun setShowCallback(block: () -> Unit) = load(block)

    abstract val isLoaded: Boolean

    abstract val isShowing: Boolean

    abstract fun show(activity: Activity)

    abstract fun show(
        activity: Activity,
        callback: () -> Unit
    )

    abstract fun setIdle(idle: Boolean)

    var status: Int = 0
}
