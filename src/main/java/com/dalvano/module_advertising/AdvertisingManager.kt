package com.dalvano.module_advertising

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.android.gms.ads.MobileAds
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.model.AdModel
import com.dalvano.module_advertising.util.BannerAdManager
import com.dalvano.module_advertising.util.FullScreenAdManager
import com.dalvano.module_advertising.util.InterstitialAdManager
import com.dalvano.module_advertising.util.RewardedAdManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A single process-wide instance, so disposable and flag are shared by every caller.
 */
object AdvertisingManager {

    val adModel = AdModel()

    var disposable: Disposable? = null

    var flag: Boolean = false

    private fun buildConfig(): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("PANGLE_APP_ID")
            .supportMultiProcess(false)
            // 0 adult, 1 child
            .coppa(0)
            .build()
    }

    fun init(context: Context) {
        // Both SDKs are initialized on every call, so call this once, such as from the
        // Application.
        MobileAds.initialize(context)
        TTAdSdk.init(context, buildConfig(), object : TTAdSdk.InitCallback {
            override fun success() {

            }

            override fun fail(code: Int, msg: String) {

            }

        })
    }

    val bannerAdHelper: InterstitialAdManager
        get() = InterstitialAdManager
    val interstitialAdHelper: BannerAdManager
        get() = BannerAdManager
    val rewardAdHelper: FullScreenAdManager
        get() = FullScreenAdManager
    val nativeAdHelper: RewardedAdManager
        get() = RewardedAdManager

    fun reset() {
    }

    fun loadAd(position: Position) {
        // just(1) emits one item and then completes, so onComplete runs at most once per loadAd
        // call.
        Observable.just(1)
            .subscribeOn(Schedulers.c())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    // Disposing the previous subscription first means a newer loadAd cancels one
                    // still pending. Only the latest position then reaches onPositionComplete.
                    disposable?.dispose()
                    disposable = d
                }

                override fun onNext(t: Int) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // Reached only on success. An error goes to onError and skips
                    // onPositionComplete.
                    onPositionComplete(position = position)
                }
            })

    }

    fun onPositionComplete(position: Position) {
    }
}
