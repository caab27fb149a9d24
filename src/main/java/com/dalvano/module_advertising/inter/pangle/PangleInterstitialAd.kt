/*
 * Loads one Pangle full-screen video ad for the position's pos_id, keeps it, and shows it on an
 * activity, reporting loads, failures and closes through the inherited listener. load() sets idle
 * to false, and the SDK callbacks set it back to true, so isLoaded really reports "no request in
 * flight". A successful load stores the ad in `ad` and attaches an interaction listener: it marks
 * the ad shown when it appears and clears `ad` when it closes. show(activity, block) goes ahead
 * only while idle; showWithBlock then displays the ad, tells AdvertisingManager the position is
 * complete, and swaps in a listener that runs block on dismissal or error.
 */
package com.dalvano.module_advertising.inter.pangle

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.SplashAdController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import logging.AdLogger

class PangleInterstitialAd(var context: Context, override var position: Position) :
    SplashAdController() {
    override var codeId: String = "csj"

    private var ad: TTFullScreenVideoAd? = null
    override val isLoaded: Boolean
        get() = idle
    override val isShowing: Boolean
        get() = ad != null
    override val wasShown: Boolean
        get() = shown
    private var shown = false
    // true while no load request is in flight
    private var idle = true

    fun getAdPosition(): Position = position

    fun setAdPosition(position: Position) {
        this.position = position
    }

    override fun load() {
        // isLoaded reads idle, so this only skips a second request while one is pending; it does
        // not check whether an ad is already held.
        if (!isLoaded) {
            return
        }
        setIdle(false)
        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        adNative?.loadFullScreenVideoAd(AdSlot.Builder().setCodeId(position.pos_id).build(),
            object : TTAdNative.FullScreenVideoAdListener {

                // Resetting idle lets a later load() call retry after a failure.
                override fun onError(code: Int, message: String?) {
                    setIdle(true)
                    listener?.onError(message, code)
                }

                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    setIdle(true)
                    // A new load overwrites any ad held from an earlier load.
                    this@PangleInterstitialAd.ad=ad
                    // shown stays false until onAdShow fires, so wasShown is false for an ad that
                    // has only loaded.
                    setShown(false)
                    // A successful load reaches the listener as onLoaded; the listener set in
                    // showWithBlock only logs it.
                    listener?.onLoaded()
                    AdLogger.log("gg ad inter -- loaded success")
                    ad?.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdVideoBarClick() {

                        }

                        override fun onAdShow() {setShown(true)
                        }
                        override fun onAdClose() {
                            // Closing the ad drops it, so neither show path shows it again, and
                            // reaches the listener as onDismissed; in showWithBlock that runs the block.
                            this@PangleInterstitialAd.ad = null
                            listener?.onDismissed()
                        }

                        override fun onVideoComplete() {}
                        override fun onSkippedVideo() {}
                    })
                }
            })
    }

    override fun setIdle(idle: Boolean) {
        this.idle = idle
    }

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }


    /**
     * Unlike showWithBlock, this leaves the listener as it is, and the position is reported
     * complete as soon as display is requested, not when the ad closes.
     */
    override fun show(activity: Activity) {
        if (ad != null) {
            ad?.showFullScreenVideoAd(activity)
            AdvertisingManager.instance.onPositionComplete(position)

            AdLogger.log("gg ad inter -- show")
        }
    }

    fun showWithBlock(activity: Activity, block: () -> Unit) {
        if (ad != null) {
            ad?.showFullScreenVideoAd(activity)
            AdLogger.log("gg ad inter -- show")
            AdvertisingManager.instance.onPositionComplete(position)

            // This replaces whatever listener was set before, so the earlier listener hears
            // nothing further from this instance.
            listener = object : AdEventListener {
                override fun onError(msg: String?, code: Int?) {
                    ad=null
                    block()
                }

                override fun onDismissed() {
                    ad=null
                    setShown(true)
                    block()
                }

                override fun onLoaded() {
                    AdLogger.log("close inter ad")
                }
            }
        } else {
            // With no ad held, block runs at once and the listener is left unchanged.
            block()
        }
    }

    /**
     * For example, while a load is pending (idle false), block runs immediately even if an older
     * ad is still held.
     */
    override fun show(activity: Activity, block: () -> Unit) {
        if (isLoaded) {
            showWithBlock(activity) {
                // Clearing the listener before running block stops later load events from reaching
                // this one-time callback.
                listener = null
                block()
            }
        } else {
            block()
        }
    }
}
