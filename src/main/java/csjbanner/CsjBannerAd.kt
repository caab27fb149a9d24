/*
 * Loads one Pangle feed ad for the slot's pos_id and holds it for the screen that shows the
 * banner. load stores the caller's block and starts a request only when none is in flight. The
 * listener resets idle whether the request succeeds or fails. show reports the position as
 * complete to AdvertisingManager, and the two-argument form then runs the given block.
 */
package csjbanner

import android.app.Activity
import android.content.Context
import app.ads.BannerAdController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position

/**
 * The Pangle (CSJ) banner of a slot: a feed ad loaded for its position.
 */
class CsjBannerAd(val context: Context, private var position: Position) : BannerAdController() {

    /**
     * Names this controller's network with the same "csj" string that AdModel compares position
     * networks against.
     */
    override var codeId: String = "csj"

    private var feedAd: TTFeedAd? = null

    // false while a load is in flight
    private var idle = true

    // run when the load in flight ends with an ad; the latest caller's block wins
    private var onLoad: (() -> Unit)? = null

    /**
     * Reports idle, so it is true whenever no request is in flight, including before any load.
     */
    override val isLoaded: Boolean
        get() = idle

    /**
     * True once a feed ad has arrived.
     */
    override val isShowing: Boolean
        get() = feedAd != null

    override fun setPosition(position: Position) {
        this.position = position
    }

    override fun setIdle(idle: Boolean) {
        this.idle = idle
    }

    override fun load(callback: () -> Unit) {
        // The block is stored before the idle check. A second call during a load therefore
        // replaces the block that the pending load will run.
        onLoad = callback
        if (!idle) return
        setIdle(false)
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(
            AdSlot.Builder().setCodeId(position.pos_id).build(),
            object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String?) {
                    // A failure only frees the controller for the next load. The stored block does
                    // not run, and any earlier ad stays.
                    setIdle(true)
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    setIdle(true)
                    // A null or empty list returns before feedAd is assigned. An earlier ad is
                    // kept and the block does not run.
                    feedAd = ads?.firstOrNull() ?: return
                    onLoad?.invoke()
                }
            })
    }

    override fun show(activity: Activity) {
        AdvertisingManager.onPositionComplete(position)
    }

    override fun show(activity: Activity, callback: () -> Unit) {
        show(activity)
        callback()
    }
}
