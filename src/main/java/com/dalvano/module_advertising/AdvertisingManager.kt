/*
 * Singleton that starts the Google Mobile Ads and Pangle SDKs and gives one place to reach the
 * interstitial, banner, full-screen and rewarded ad managers. reset clears the ad controllers
 * those managers cache, so the next getter builds fresh ones. loadAd moves to an IO thread through
 * a one-item Observable and then hands the position to onPositionComplete, keeping only the newest
 * subscription in disposable. The pangleEnabled flag is only stored and read here.
 */
package com.dalvano.module_advertising

import android.content.Context
import app.ads.BannerAdController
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

object AdvertisingManager {

    /** Callers reach the one instance under this name too. */
    val instance: AdvertisingManager
        get() = this

    /**
     * Renaming the JVM getter to adModel keeps it from clashing with the explicit getAdModel
     * function below; the manager properties use JvmName for the same reason.
     */
    @get:JvmName("adModel")
    val adModel = AdModel()

    fun getAdModel(): AdModel = adModel

    /**
     * Holds the subscription from the latest loadAd; each new call disposes the previous one
     * before storing its own.
     */
    var disposable: Disposable? = null

    var pangleEnabled: Boolean = false

    /** Whether Pangle may serve ads; when not, every slot is served by Google. */
    val isEnabled: Boolean
        get() = pangleEnabled

    fun setEnabled(enabled: Boolean) {
        pangleEnabled = enabled
    }

    /**
     * Pangle settings passed to TTAdSdk.init, with multi-process support turned off.
     */
    private fun buildConfig(): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("PANGLE_APP_ID")
            .supportMultiProcess(false)
            // 0 adult, 1 child
            .coppa(0)
            .build()
    }

    /**
     * Starts Google Mobile Ads, then Pangle with buildConfig's settings; neither Pangle callback
     * takes any action.
     */
    fun init(context: Context) {
        MobileAds.initialize(context)
        TTAdSdk.init(context, buildConfig(), object : TTAdSdk.InitCallback {
            override fun success() {

            }

            override fun fail(code: Int, msg: String) {

            }

        })
    }

    // Each manager of a kind of ad, reached through the one instance.
    @get:JvmName("interstitialAdManager")
    val interstitialAdManager: InterstitialAdManager
        get() = InterstitialAdManager
    @get:JvmName("bannerAdManager")
    val bannerAdManager: BannerAdManager
        get() = BannerAdManager
    @get:JvmName("fullScreenAdManager")
    val fullScreenAdManager: FullScreenAdManager
        get() = FullScreenAdManager
    /**
     * Has no JvmName, since no getRewardedAdManager function exists for its getter to clash with.
     */
    val rewardedAdManager: RewardedAdManager
        get() = RewardedAdManager

    fun getInterstitialAdManager(): InterstitialAdManager = interstitialAdManager

    fun getBannerAdManager(): BannerAdManager = bannerAdManager

    fun getFullScreenAdManager(): FullScreenAdManager = fullScreenAdManager

    /** The banner of the settings screen. */
    fun getBannerAd(): BannerAdController? = BannerAdManager.getBannerC()

    fun reset() {
        // Drops the controllers cached by an earlier session; each getter then builds a new one.
        InterstitialAdManager.run { setFirstAd(null); setSecondAd(null); setThirdAd(null) }
        BannerAdManager.run { setBannerA(null); setBannerB(null); setBannerC(null); setBannerD(null); setBannerE(null) }
        FullScreenAdManager.setFullScreen(null)
        RewardedAdManager.setRewardedAd(null)
    }

    /**
     * The single item is emitted on an IO-scheduler thread, so onPositionComplete runs there, off
     * the caller's thread, once the stream completes.
     */
    fun loadAd(position: Position) {
        Observable.just(1)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    // Disposing first means a second quick call drops the earlier subscription, so
                    // only the newest is tracked.
                    disposable?.dispose()
                    disposable = d
                }

                override fun onNext(t: Int) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    onPositionComplete(position = position)
                }
            })

    }

    fun onPositionComplete(position: Position) {
    }
}
