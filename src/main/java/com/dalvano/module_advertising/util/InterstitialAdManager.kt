/*
 * Keeps three lazily built interstitial controllers, typed as SplashAdController, in singleton
 * fields for the ad model's first, second and third positions. Each getter fetches its slot's
 * position and lets ensureAdLoaded choose between reusing and rebuilding. It then returns the
 * field, so a getter can hand back a new object on any call. getSplashAd and currentAd only
 * delegate to the first and second slots.
 */
package com.dalvano.module_advertising.util

import app.ads.SplashAdController
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.inter.google.GoogleInterstitialAd
import com.dalvano.module_advertising.inter.pangle.PangleInterstitialAd

/**
 * @msg 插屏广告管理器
 */
object InterstitialAdManager {
    /**
     * Null until first requested or after setFirstAd(null); the next two fields work the same way
     * for their slots.
     */
    private var cachedFirstAd: SplashAdController? = null
    private var cachedSecondAd: SplashAdController? = null
    private var cachedThirdAd: SplashAdController? = null

    fun getFirstAd(): SplashAdController? {
        val position: Position = AdvertisingManager.getAdModel().getFirstPosition()
        this.ensureAdLoaded(this.cachedFirstAd, position) { cachedFirstAd = createAdFor(it) }
        return this.cachedFirstAd
    }

    fun getSecondAd(): SplashAdController? {
        val position: Position = AdvertisingManager.getAdModel().getSecondPosition()
        this.ensureAdLoaded(this.cachedSecondAd, position) { cachedSecondAd = createAdFor(it) }
        return this.cachedSecondAd
    }

    fun getThirdAd(): SplashAdController? {
        val position: Position = AdvertisingManager.getAdModel().getThirdPosition()
        this.ensureAdLoaded(this.cachedThirdAd, position) { cachedThirdAd = createAdFor(it) }
        return this.cachedThirdAd
    }

    /** The splash ad, preloaded at start and shown before a wallpaper opens: the first slot. */
    fun getSplashAd(): SplashAdController? = getFirstAd()

    /** The ad shown after a download: the second slot. */
    fun currentAd(): SplashAdController? = getSecondAd()

    /**
     * A PangleInterstitialAd is built only when ads are enabled and position.adv equals "csj";
     * every other case, including a csj position while ads are disabled, gets a
     * GoogleInterstitialAd.
     */
    fun createAdFor(position: Position): SplashAdController {
        if (!AdvertisingManager.isEnabled) {
            return InterstitialAdManager.createGoogleAd(position)
        }
        return if ("csj" == position.adv) InterstitialAdManager.createPangleAd(position) else InterstitialAdManager.createGoogleAd(position)
    }

    fun createGoogleAd(position: Position): SplashAdController {
        return GoogleInterstitialAd(CommonBaseApp.context, position)
    }

    fun createPangleAd(position: Position): SplashAdController {
        return PangleInterstitialAd(CommonBaseApp.context, position)
    }

    fun ensureAdLoaded(
        controller: SplashAdController?,
        position: Position,
        loader: (Position) -> Unit
    ) {
        // Rebuilds when the cache is empty or its codeId no longer matches position.adv; a match
        // keeps the controller and just updates its position property.
        if (controller == null) {
            loader(position)
        } else if (controller.codeId != position.adv) {
            loader(position)
        } else {
            controller.position = position
            if ("csj" == controller.codeId) {
                if (!AdvertisingManager.isEnabled) {
                    AdvertisingManager.onPositionComplete(position)
                    this.ensureAdLoaded(controller, position, loader)
                }
            }
        }
    }

    /**
     * Setting null makes the next getFirstAd call build a fresh controller.
     */
    fun setFirstAd(firstAd: SplashAdController?) {
        this.cachedFirstAd = firstAd
    }

    fun setSecondAd(secondAd: SplashAdController?) {
        this.cachedSecondAd = secondAd
    }

    fun setThirdAd(thirdAd: SplashAdController?) {
        this.cachedThirdAd = thirdAd
    }

    // Does nothing; calling it only loads the object
    fun init() {
    }
}
