/*
 * Lazily builds a single FullScreenAd controller for the full-screen position and keeps it in a
 * singleton field; getFullScreen reads the current position and asks ensureFullScreenLoaded
 * whether to build one.
 */
package com.dalvano.module_advertising.util

import app.ads.InterstitialAdController
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import fullscreen.FullScreenAd

object FullScreenAdManager {
    private var cachedFullScreen: InterstitialAdController? = null

    fun getFullScreen(): InterstitialAdController? {
        val position: Position =
            AdvertisingManager.getAdModel().getFullScreenPosition()
        ensureFullScreenLoaded(cachedFullScreen, position) { pos: Position ->
            cachedFullScreen =
                createFullScreenAd(
                    pos
                )
        }
        return cachedFullScreen
    }

    fun createFullScreenAd(position: Position): InterstitialAdController {
        return FullScreenAd(CommonBaseApp.context, position)
    }

    /**
     * Builds only when nothing is cached. Unlike the banner check, a cached controller is never
     * compared with position.adv or given the new position, so it stays until setFullScreen(null)
     * clears it.
     */
    fun ensureFullScreenLoaded(
        controller: InterstitialAdController?,
        position: Position,
        loader: (Position) -> Unit
    ) {
        if (controller == null) {
            loader(position)
        }
    }

    fun setFullScreen(fullScreen: InterstitialAdController?) {
        this.cachedFullScreen = fullScreen
    }

    // Does nothing; calling it only loads the object
    fun init() {
    }
}
