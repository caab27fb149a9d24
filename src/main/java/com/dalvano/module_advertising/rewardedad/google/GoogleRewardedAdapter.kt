package com.dalvano.module_advertising.rewardedad.google

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.RewardAdController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import logging.AdLogger

class GoogleRewardedAdapter(
    val context: Context,
    @set:JvmName("updatePosition")
    var position: Position
) : RewardAdController() {


    private var rewardedAd: RewardedAd? = null


    override var codeId: String = "google"
    override val isLoaded: Boolean
        get() = canLoad
    override val isShowing: Boolean
        get() = rewardedAd != null
    override val wasShown: Boolean
        get() = shown

    override fun load() {
        // Returns while a load is in flight (canLoad false), so only one request runs at a time.
        // The setIdle(false) below marks the load as started.
        if (!isLoaded) {
            return
        }
        setIdle(false)
        RewardedAd.load(
            context,
            position.pos_id,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    // Both the success and failure callbacks call setIdle(true) so the next
                    // load() can load again. setShown(false) resets wasShown for the fresh
                    // ad.
                    setIdle(true)
                    setShown(false)
                    rewardedAd = ad
                    // Here the listener's onLoaded reports a finished load, not a dismissed ad.
                    listener?.onLoaded()
                    AdLogger.log("gg ad inter -- loaded success")
                    rewardedAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                AdLogger.log("inter_ad: close")
                                // The spent ad is dropped, so the next show finds none until a
                                // new load. Dismissal is reported through onDismissed, which the
                                // showAdWithCallback listener uses to run its continuation.
                                rewardedAd = null
                                listener?.onDismissed()

                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                AdLogger.log("gg ad inter show error")
                                // A show failure reaches onError, so the continuation still runs
                                // when the ad cannot be displayed.
                                rewardedAd = null
                                listener?.onError("show error", 0)
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                setShown(true)
                            }

                        }

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    setIdle(true)
                    listener?.onError(loadAdError.message, loadAdError.code)
                    AdLogger.log("gg ad inter -- error ${loadAdError.message} ---- ${loadAdError.code}")
                }
            }
        )
    }

    override fun show(activity: Activity) {
        rewardedAd?.let {
            it.show(activity, OnUserEarnedRewardListener {

            })
            // The position counts as complete as soon as show is requested, before any reward or
            // dismissal.
            AdvertisingManager.instance.onPositionComplete(position)
            AdLogger.log("gg ad inter -- show")
        }
    }

    /**
     * With no ad held, block runs at once. Otherwise it runs later, from onDismissed or onError.
     */
    fun showAdWithCallback(activity: Activity, block: () -> Unit) {
        if (rewardedAd != null) {
            show(activity)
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

    override fun show(activity: Activity, block: () -> Unit) {
        // isLoaded only means no load is in flight. Whether an ad exists is checked inside
        // showAdWithCallback.
        if (isLoaded) {
            showAdWithCallback(activity) {
                // Clears the wrapper first so later callbacks cannot run block a second time.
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

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    // false while a load request is in flight
    private var canLoad: Boolean = true
    // set once the loaded ad has been shown
    private var shown = false
}
