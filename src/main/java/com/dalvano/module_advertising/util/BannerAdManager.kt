/*
 * Keeps one lazily built banner controller for each of five slots, A to E, in the fields of a
 * process-wide singleton. Each getter reads its slot's current Position from the ad model and lets
 * ensureBannerLoaded decide whether the cached controller can be reused. It then returns whatever
 * the field holds. New controllers come from createBanner, which picks the CsjBannerAd or
 * NativeAdHolder type. The setters let callers replace or clear a slot so that the next getter
 * call rebuilds it.
 */
package com.dalvano.module_advertising.util

import app.ads.BannerAdController
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import defaultbanner.NativeAdHolder
import csjbanner.CsjBannerAd

/**
 * @msg banner 广告管理器
 */
object BannerAdManager {
    /**
     * Null until the first getBannerA call or after setBannerA(null); the next four fields follow
     * the same rule for their own slots.
     */
    private var cachedBannerA: BannerAdController? = null
    private var cachedBannerB: BannerAdController? = null
    private var cachedBannerC: BannerAdController? = null
    private var cachedBannerD: BannerAdController? = null
    private var cachedBannerE: BannerAdController? = null

    fun getBannerA(): BannerAdController? {
        val position: Position = AdvertisingManager.getAdModel().getBannerAPosition()
        // The lambda writes the new controller straight into the field, so the return on the next
        // line sees it; when the cached controller is reused, the field is left unchanged.
        this.ensureBannerLoaded(this.cachedBannerA, position) { cachedBannerA = createBanner(it) }
        return this.cachedBannerA
    }

    fun getBannerB(): BannerAdController? {
        val position: Position = AdvertisingManager.getAdModel().getBannerBPosition()
        this.ensureBannerLoaded(this.cachedBannerB, position) { cachedBannerB = createBanner(it) }
        return this.cachedBannerB
    }

    fun getBannerC(): BannerAdController? {
        val position: Position = AdvertisingManager.getAdModel().getBannerCPosition()
        this.ensureBannerLoaded(this.cachedBannerC, position) { cachedBannerC = createBanner(it) }
        return this.cachedBannerC
    }

    fun getBannerD(): BannerAdController? {
        val position: Position = AdvertisingManager.getAdModel().getBannerDPosition()
        this.ensureBannerLoaded(this.cachedBannerD, position) { cachedBannerD = createBanner(it) }
        return this.cachedBannerD
    }

    fun getBannerE(): BannerAdController? {
        val position: Position = AdvertisingManager.getAdModel().getBannerEPosition()
        this.ensureBannerLoaded(this.cachedBannerE, position) { cachedBannerE = createBanner(it) }
        return this.cachedBannerE
    }

    /**
     * A CsjBannerAd is built only when AdvertisingManager.isEnabled is true and position.adv is
     * exactly "csj"; with ads disabled every position, csj or not, gets a NativeAdHolder.
     */
    fun createBanner(position: Position): BannerAdController {
        if (!AdvertisingManager.isEnabled) {
            return BannerAdManager.createDefaultBanner(position)
        }
        return if ("csj" == position.adv) BannerAdManager.createCsjBanner(position) else BannerAdManager.createDefaultBanner(
            position
        )
    }

    fun createDefaultBanner(position: Position): BannerAdController {
        return NativeAdHolder(CommonBaseApp.context, position)
    }

    fun createCsjBanner(position: Position): BannerAdController {
        return CsjBannerAd(CommonBaseApp.context, position)
    }

    /**
     * The cached controller is rebuilt when it is null or its codeId differs from position.adv.
     * For example, a controller built for "csj" is replaced as soon as the slot's adv becomes any
     * other string. Otherwise it is kept and only handed the fresh position.
     */
    fun ensureBannerLoaded(
        managerType: BannerAdController?,
        position: Position,
        loader: (Position) -> Unit
    ) {
        if (managerType == null) {
            loader(position)
        } else if (managerType.codeId != position.adv) {
            loader(position)
        } else {
            managerType.setPosition(position)
            if ("csj" == managerType.codeId) {
                if (!AdvertisingManager.isEnabled) {
                    AdvertisingManager.onPositionComplete(position)
                    this.ensureBannerLoaded(managerType, position, loader)
                }
            }
        }
    }

    fun setBannerA(bannerA: BannerAdController?) {
        this.cachedBannerA = bannerA
    }

    fun setBannerB(bannerB: BannerAdController?) {
        this.cachedBannerB = bannerB
    }

    fun setBannerC(bannerC: BannerAdController?) {
        this.cachedBannerC = bannerC
    }

    fun setBannerD(bannerD: BannerAdController?) {
        this.cachedBannerD = bannerD
    }

    fun setBannerE(bannerE: BannerAdController?) {
        this.cachedBannerE = bannerE
    }

    // Does nothing; calling it only loads the object
    fun init() {
    }
}
