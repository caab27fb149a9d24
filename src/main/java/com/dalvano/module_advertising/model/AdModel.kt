package com.dalvano.module_advertising.model

import app.ads.config.AdConfig
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.AdConfigBean
import com.dalvano.module_advertising.bean.Position
import com.google.gson.Gson

/**
 * The ad slots of the app, each served by one position list of the built-in config.
 */
class AdModel : AdvertisingRepository() {

    /**
     * Parsed once per instance from the built-in JSON, so a malformed config throws when AdModel
     * is created.
     */
    private val config: AdConfigBean = Gson().fromJson(AdConfig.configJson, AdConfigBean::class.java)

    /** The repository's own native position serves a slot the config cannot. */
    val defaultPosition: Position
        get() = nativePosition

    /**
     * The slot's first position on a network that may serve: any while Pangle ("csj") is enabled,
     * else the first non-Pangle one.
     */
    private fun slot(key: String): Position =
        config.pos[key]?.position?.firstOrNull { AdvertisingManager.isEnabled || it.adv != "csj" }
            ?: defaultPosition

    /**
     * A key missing from config.pos, or whose list has no usable position, gives defaultPosition.
     */
    fun getPosition() = slot("500203")
    fun getFirstPosition() = slot("500204")
    fun getSecondPosition() = slot("500207")
    fun getThirdPosition() = slot("500210")
    fun getFullScreenPosition() = slot("500212")
    fun getRewardedPosition() = slot("500211")
    fun getBannerAPosition() = slot("500201")
    fun getBannerBPosition() = slot("500202")
    fun getBannerCPosition() = slot("500205")
    fun getBannerDPosition() = slot("500206")
    fun getBannerEPosition() = slot("500208")

    /**
     * Same slot as resultPageAd.
     */
    val nativeAdPosition: Position
        get() = slot("500209")

    fun resultPageAd() = slot("500209")
}
