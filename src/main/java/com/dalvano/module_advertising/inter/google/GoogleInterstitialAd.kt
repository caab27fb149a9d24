/*
 * Wraps a Google Mobile Ads interstitial behind SplashAdController: load() requests an ad for
 * position.pos_id and holds it, and the show paths display it and report the position to
 * AdvertisingManager.onPositionComplete. isLoaded works as an idle flag that is false while a
 * request is pending, so overlapping load() calls return early. InterstitialFullScreenCallback
 * clears the held ad when it is dismissed or fails to show, then forwards the event to whichever
 * listener is current. show(activity, block) installs a listener so block runs once the ad closes
 * or fails, or runs at once when no ad is held.
 */
package com.dalvano.module_advertising.inter.google

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.SplashAdController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import logging.AdLogger as LogUtil

class GoogleInterstitialAd(val context: Context, var currentPosition: Position) :
    SplashAdController() {
    private var interstitialAd: InterstitialAd? = null

    override var wasShown: Boolean = false
    override var position: Position
        get() = currentPosition
        set(position) {
            currentPosition = position
        }
    override var codeId: String = "google"
        set(value) {
            field = value
        }
    /**
     * Starts true so the first load() call goes ahead.
     */
    override var isLoaded: Boolean = true
    /**
     * True whenever a loaded ad is held, whether or not it is on screen.
     */
    override val isShowing: Boolean
        get() {
            return interstitialAd != null
        }

    override fun load() {
        if (!isLoaded) return
        // Cleared before the request, so any load() call made before a callback arrives returns at
        // the check above.
        setIdle(false)
        InterstitialAd.load(context, position.pos_id, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    setIdle(true)
                    interstitialAd = ad
                    // wasShown stays false while a loaded ad waits unshown. It turns true once the
                    // ad is shown.
                    setShown(false)
                    listener?.onLoaded()

                    LogUtil.d("gg ad inter -- loaded success")
                    // Attached once the ad arrives, so dismiss and show-failure events reach this
                    // owner and its current listener.
                    interstitialAd?.fullScreenContentCallback = InterstitialFullScreenCallback(this@GoogleInterstitialAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    setIdle(true)
                    listener?.onError(loadAdError.message, loadAdError.code)
                    LogUtil.d("gg ad inter -- error ${loadAdError.message} ---- ${loadAdError.code}")
                }
            })
    }

    override fun setIdle(idle: Boolean) {
        this.isLoaded=idle
    }

    override fun setShown(shown: Boolean) {
        this.wasShown=shown
    }

    override fun show(activity: Activity) {
        if (interstitialAd != null) {
            interstitialAd?.show(activity)
            LogUtil.d("gg ad inter -- show")
            // Reported as soon as show is requested, before any show or dismiss callback.
            AdvertisingManager.onPositionComplete(position)
        }
    }

    /**
     * Replaces any existing listener, including one that load() reports to, so later dismiss or
     * error events run block.
     */
    fun showAdThen(activity: Activity, block: () -> Unit) {
        if (interstitialAd == null) {
            block()
            return
        }
        interstitialAd?.show(activity)
        LogUtil.d("gg ad inter -- show")
        AdvertisingManager.onPositionComplete(position)
        listener=object : AdEventListener {
            // Reached through InterstitialFullScreenCallback after the user closes the ad.
            override fun onDismissed() {
                interstitialAd = null
                setShown(true)
                block()
            }

            override fun onLoaded() {
                LogUtil.d("close inter ad")
            }

            // A failed show still runs block, so the caller continues without the ad.
            override fun onError(msg: String?, code: Int?) {
                interstitialAd = null
                block()
            }

        }
    }

    override fun show(activity: Activity, block: () -> Unit) {
        // While a request is pending, isLoaded is false, so block runs at once without waiting for
        // that ad.
        if (isLoaded) {
            showAdThen(activity, ContinueAfterAdAction(block))
        } else {
            block()
        }
    }

    /**
     * Clears the listener before running block, so a later event cannot run block a second time.
     */
    private inner class ContinueAfterAdAction(val block: () -> Unit) : () -> Unit {
        override fun invoke() {
            this@GoogleInterstitialAd.listener = null
            block()
        }
    }


    class InterstitialFullScreenCallback(val owner: GoogleInterstitialAd) :
        FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            LogUtil.d("inter_ad: close")
            // A shown ad is spent, so either show path finds none until the next load.
            owner.interstitialAd = null
            owner.listener?.onDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            LogUtil.d("gg ad inter show error")
            owner.interstitialAd = null
            owner.listener?.onError("show error", 0)
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // wasShown becomes true only once the ad is actually on screen.
            owner.setShown(true)
        }
    }
}
