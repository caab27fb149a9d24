/*
 * Holds fixed ad positions and assigns one to each ad format, keeps the global ad configuration as
 * a JSON string in preferences, and wraps suspend API calls into RequestResult values.
 */
package com.dalvano.module_advertising.model

import android.text.TextUtils
import app.ads.config.AdConfigKeys
import com.android.common_base.bean.ApiResponse
import com.android.common_base.retrofit.RequestResult
import com.android.common_base.sp.PreferenceDelegate as SpDelegate
import com.google.gson.Gson
import com.dalvano.module_advertising.bean.AdYmhdBean
import com.dalvano.module_advertising.bean.Position

open class AdvertisingRepository {
    /**
     * google广告id
     */
    val position3 =Position(3, "google", "ca-app-pub-0000000000000000/0000000001", "", 1, 1, "")

    val position5 =Position(5, "google", "ca-app-pub-0000000000000000/0000000002", "", 1, 1, "")
    val position6 =Position(6, "google", "", "", 1, 1, "")

    val position7 =Position(7, "google", "ca-app-pub-0000000000000000/0000000003", "", 1, 1, "")

    /**
     * 配置广告位
     */
    var splashPosition=position3
    /**
     * Splash, reward and interstitial share position3, five formats share position5, and all of
     * these are vars, so callers can reassign them.
     */
    var rewardPosition=position3
    var interstitialPosition=position3
    var bannerPosition=position5
    var nativePosition=position5
    var feedPosition=position5
    var drawPosition=position5
    var fullscreenPosition=position5
    var previewPosition=position6
    var videoPosition=position7

    //广告全局配置
    var adConfigByYMHDString: String by SpDelegate(AdConfigKeys.adConfigByYmhdKey, "")

    /**
     * Every read parses the stored string again, and an empty string yields null. The setter
     * writes Gson's output, so storing null saves "null", which Gson parses back to null.
     */
    var adConfig: AdYmhdBean?
        get() = if (!TextUtils.isEmpty(adConfigByYMHDString)) {
            Gson().fromJson(adConfigByYMHDString, AdYmhdBean::class.java)
        } else null
        set(value) {
            adConfigByYMHDString = Gson().toJson(value)
        }

    /**
     * Any Exception thrown by block becomes RequestResult.Error; a returned response is wrapped in
     * Success without looking at its contents.
     */
    suspend fun <T> safeRequest(block: suspend () -> ApiResponse<T>): RequestResult<ApiResponse<T>> {
        return try {
            val resp = block()
            RequestResult.Success(resp)
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
    }

    /**
     * The body is empty, so calling release has no effect.
     */
    fun release() {

    }
}
