/*
 * Loads and shows one Pangle rewarded video at a time for the current position, through the SDK's
 * ad manager. load() requests an ad for position.pos_id, keeps it in rewardedAd and attaches an
 * interaction listener; that listener's close and video-error events drop the ad and notify
 * whatever listener is set at that moment. canLoad blocks overlapping loads, and shown records
 * whether the held ad appeared. showAdWithCallback swaps in a listener that runs a continuation
 * once the ad closes or fails, so an ad must be loaded first, or the continuation runs at once.
 */
package com.dalvano.module_advertising.rewardedad.pangle

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.RewardAdController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import logging.AdLogger

class PangleRewardedAdapter(
    val context: Context,
    @set:JvmName("updatePosition")
    var position: Position
) : RewardAdController() {


    private var rewardedAd: TTRewardVideoAd? = null

    override var codeId: String = "csj"
    /**
     * True whenever no load is in flight, whether or not an ad is held; isShowing below is what
     * reports a held ad.
     */
    override val isLoaded: Boolean
        get() = canLoad
    override val isShowing: Boolean
        get() = rewardedAd != null
    override val wasShown: Boolean
        get() = shown

    override fun load() {
        if (!isLoaded) {
            return
        }
        // Marks a load as in flight. load() returns early above until a callback clears it.
        setIdle(false)

        TTAdSdk.getAdManager()
            .createAdNative(context)
            .loadRewardVideoAd(
                AdSlot.Builder()
                    .setCodeId(position.pos_id)
                    .build(), object : TTAdNative.RewardVideoAdListener {
                    // A load failure clears the in-flight flag so a later load() can retry, and
                    // leaves rewardedAd as it was.
                    override fun onError(code: Int, message: String?) {
                        setIdle(true)
                        listener?.onError(message, code)
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        setIdle(true)
                        // Resets wasShown for the newly loaded ad. onAdShow sets it again once the
                        // video appears.
                        setShown(false)
                        // Replaces any ad held before. The SDK type allows null, in which case
                        // nothing is held afterwards, though onLoaded still fires.
                        rewardedAd = ad
                        // Here the listener's onLoaded reports a finished load, not a closed ad.
                        listener?.onLoaded()
                        AdLogger.log("gg ad inter -- loaded success")
                        // The safe call skips attaching the interaction listener when the SDK
                        // passed a null ad.
                        rewardedAd?.setRewardAdInteractionListener(object :
                            TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                setShown(true)
                            }

                            override fun onAdVideoBarClick() {}
                            override fun onAdClose() {
                                // The spent ad is dropped, so the next show finds none until a
                                // new load. Closing the ad is reported through onDismissed, which the
                                // showAdWithCallback listener uses to run its continuation.
                                rewardedAd = null
                                listener?.onDismissed()
                            }

                            override fun onVideoComplete() {
                            }

                            // A playback failure drops the ad and reports a fixed message with
                            // code 0, which a showAdWithCallback listener treats the same as a
                            // close.
                            override fun onVideoError() {
                                rewardedAd = null
                                listener?.onError("show error", 0)
                            }

                            override fun onRewardVerify(
                                p0: Boolean,
                                p1: Int,
                                p2: String?,
                                p3: Int,
                                p4: String?
                            ) {

                            }

                            override fun onSkippedVideo() {}
                        })

                    }

                    override fun onRewardVideoCached() {}


                });
    }

    /**
     * Does nothing without a held ad. The listener is left as it is, so close events reach only
     * whichever listener is already set.
     */
    override fun show(activity: Activity) {
        rewardedAd?.let {
            it.showRewardVideoAd(activity)
            // Completion is reported right after the show request, before the SDK signals through
            // onAdShow that the video appeared.
            AdvertisingManager.instance.onPositionComplete(position)
        }
    }

    fun showAdWithCallback(activity: Activity, block: () -> Unit) {
        val ad = rewardedAd
        if (ad != null) {
            ad.showRewardVideoAd(activity)
            AdLogger.log("gg ad inter -- show")
            AdvertisingManager.instance.onPositionComplete(position)
            // Replaces any earlier listener, so its owner stops getting events. Here onLoaded only
            // logs.
            listener = object : AdEventListener {
                override fun onDismissed() {
                    setShown(true)
                    block.invoke()
                }

                override fun onError(msg: String?, code: Int?) {
                    block.invoke()
                }

                override fun onLoaded() {
                    AdLogger.log("close inter ad")
                }


            }
        } else {
            block.invoke()
        }

    }

    /**
     * When a load is running, isLoaded is false and block runs at once, even if an ad is held. The
     * wrapper clears the listener before running block, so later load or close events cannot run
     * the caller's block again.
     */
    override fun show(activity: Activity, block: () -> Unit) {
        if (isLoaded) {
            showAdWithCallback(activity) {
                listener = null
                block.invoke()
            }
        } else {
            block.invoke()
        }
    }


    override fun setPosition(position: Position) {
        this.position = position
    }

    override fun setIdle(idle: Boolean) {
        this.canLoad = idle
    }

    /**
     * Set to true both by onAdShow and by the showAdWithCallback listener's onDismissed, and reset
     * to false by each successful load.
     */
    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    // false while a load request is in flight
    private var canLoad: Boolean = true
    // set once the loaded ad has been shown
    private var shown = false
}
