/*
 * Runs the app's launch screen, which shows a loading animation while it loads a splash ad, server
 * config, country info, indicators and the local wallpaper list. A once-per-second timer polls two
 * flags, adFinished and indicatorLoaded, which the ad listener and the indicator callbacks set.
 * When both flags are set, or the last tick arrives, the screen moves on. If the user has agreed
 * to the protocol, the ad is shown and MainActivity opens. Otherwise the agreement layout appears,
 * and the user must tick the checkbox and press start. The agreement flag is kept in CacheUtils
 * under "IS_AGREE_PROTOCOL", so a later launch skips that step.
 */
package com.cc.superwallpaper.ui.activity

import android.animation.Animator
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.android.common_base.bean.ApiResponse
import com.android.common_base.util.LottieUtils
import com.android.common_base.util.NetworkUtils
import com.android.common_base.util.SpanUtils
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.bean.CountryInfo
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.ui.activity.AgreementActivity
import com.cc.superwallpaper.R
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.dalvano.common_business.bean.ServerConfigBean
import com.dalvano.module_advertising.AdvertisingManager

import app.ads.AdEventListener
import app.ads.InterstitialAdController

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import cache.CacheUtils

class SplashActivity : BaseActivity() {

    /**
     * Created fresh on each loadSplashAd call; the timer and the start button use it to show the
     * ad before opening main.
     */
    private var splashAd: InterstitialAdController? = null
    /**
     * Set to true whether the ad loads or fails, so the timer never waits on a failed ad.
     */
    var adFinished: Boolean = false
    /**
     * Set to true on either outcome of the indicator request; loadIndicators resets it first.
     */
    var indicatorLoaded: Boolean = false
    /**
     * Loaded the first time the start button is pressed without agreement, then reused.
     */
    private var shakeAnimation: Animation? = null
    /**
     * Kept so that onNext can stop the timer itself once it has moved on.
     */
    var timerDisposable: Disposable? = null

    /**
     * Swaps the start button's background to the enabled or plain drawable, to match the checkbox
     * state.
     */
    private fun updateStartButton(buttonView: CompoundButton, isChecked: Boolean) {

        if (isChecked) {
            findViewById<TextView>(R.id.tv_btn_start).setBackgroundResource(R.drawable.bg_btn_splash_start_enable)
        } else {
            findViewById<TextView>(R.id.tv_btn_start).setBackgroundResource(R.drawable.bg_btn_splash_start)
        }
    }

    /**
     * Both load steps start before the agreement text and timer are set up, so the flags can
     * already be changing when the first tick fires.
     */
    override fun initData() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        showLottieLoading()
        loadSplashAd()

        // Relies on the tips text containing both brackets, because their indexes become the span
        // bounds.
        val content: String = findViewById<TextView>(R.id.tv_start_agreement_tips).text.toString()
        val startIndex = content.indexOf("《")
        val endIndex = content.indexOf("》")
        // Each bracket becomes one space, so the length is unchanged and the indexes stay valid.
        // With "Read 《Privacy》 now", the open bracket is at 5 and the close bracket at 13, so the
        // span covers [6,13), which is "Privacy".
        var details = content.replace("《", " ").replace("》", " ")
        val spannableString = SpannableString(details)
        SpanUtils.setClickSpan(spannableString, startIndex + 1, endIndex, resources.getColor(R.color.colorPrimary)) {
            AgreementActivity.start(this@SplashActivity, MaterialConstants.getAgreementPrivacy())
        }
        findViewById<TextView>(R.id.tv_start_agreement_tips).text = spannableString
        // Without LinkMovementMethod the click span would draw but not respond to taps.
        findViewById<TextView>(R.id.tv_start_agreement_tips).movementMethod = LinkMovementMethod.getInstance()

        loadStartData()
        // Waits for the ad and the indicators, at most 13 seconds
        Observable.intervalRange(1, 13, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // The subscription also goes into the activity's disposable, next to the indicator
                // request.
                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                    disposable?.add(d)
                }

                // Ticks run from 1 to 13 starting at 0 seconds, so tick 13 arrives about 12
                // seconds in, which is the fallback if a flag never sets.
                override fun onNext(tick: Long) {
                    if ((adFinished && indicatorLoaded) || tick == 13L) {
                        enterMainIfAgreed()
                        timerDisposable?.dispose()
                    }
                }

                // An interval source failing still moves the screen on rather than leaving it
                // stuck on loading.
                override fun onError(e: Throwable) {
                    enterMainIfAgreed()
                    timerDisposable?.dispose()
                }

                override fun onComplete() {
                    timerDisposable?.dispose()
                }
            })

        findViewById<CheckBox>(R.id.cb_start_choose).setOnCheckedChangeListener { buttonView, isChecked ->
            updateStartButton(buttonView, isChecked)
        }
        // Pressing start stores the agreement, so later launches go straight through
        // enterMainIfAgreed.
        findViewById<TextView>(R.id.tv_btn_start).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cb_start_choose).isChecked) {
                findViewById<TextView>(R.id.tv_start_error_tips).visibility = View.GONE
                CacheUtils.put(this, "IS_AGREE_PROTOCOL", true)
                // MainActivity opens inside the show callback, or at once with no splash ad created.
                splashAd?.show(this) { openMain() } ?: openMain()
            } else {
                findViewById<TextView>(R.id.tv_start_error_tips).visibility = View.VISIBLE
                if (shakeAnimation == null) {
                    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_anim_cb_shake)
                }
                findViewById<CheckBox>(R.id.cb_start_choose).startAnimation(shakeAnimation)
            }
        }
    }

    /**
     * The advertising manager is reset before the splash ad is preloaded. The other requests run
     * in parallel, and only the indicator one affects the timer.
     */
    private fun loadStartData() {
        AdvertisingManager.instance.reset()
        preloadAd()

        loadCountryInfo()
        // With no IP available, an empty string is sent.
        MaterialRepository.getServiceConfig(NetworkUtils.getIp(this) ?: "")
            .subscribe(CallbackObserver(CompositeDisposable(),
                object : ResultCallback<ApiResponse<ServerConfigBean?>?> {
                    override fun onSuccess(baseResponse: ApiResponse<ServerConfigBean?>?) {
                        // The config is cached only for an OK response with data; failures and
                        // empty responses leave the old cache in place.
                        if (baseResponse != null && baseResponse.isOk && baseResponse.data != null) {

                            CacheUtils.putObject(this@SplashActivity, "SERVICE_CONFIG_STRING", baseResponse.data)
                        }
                    }

                    override fun onError(message: String?) {}
                }))

        loadIndicators()
        loadWallpapers()
    }

    private fun loadCountryInfo() {
        MaterialRepository.getCountryInfo()
            .subscribe(CallbackObserver(CompositeDisposable(),
                object : ResultCallback<CountryInfo?> {
                    override fun onSuccess(countryInfo: CountryInfo?) {
                        if (countryInfo != null) {

                            // The country info is cached only when it carries a non-empty country
                            // code.
                            if (!TextUtils.isEmpty(countryInfo.countryCode)) {
                                CacheUtils.putObject(this@SplashActivity, "COUNTRY_INFO_STRING", countryInfo)
                                AdvertisingManager.instance.setEnabled(false)
                            } else {
                                AdvertisingManager.instance.setEnabled(false)
                            }
                        } else {
                            AdvertisingManager.instance.setEnabled(false)
                        }
                    }

                    override fun onError(message: String?) {
                    }
                }))
    }

    private fun preloadAd() {
        var adManager = AdvertisingManager.instance
        var ad = adManager.getInterstitialAdManager().getSplashAd()
        // A splash ad that is not being shown is loaded again; one still on screen is left alone.
        if (ad?.isShowing == false) {
            adManager.getInterstitialAdManager().getSplashAd()?.load()
        }
    }

    /**
     * Clears the flag before requesting, so the timer waits for this request's outcome.
     */
    fun loadIndicators() {
        indicatorLoaded = false
        MaterialRepository.getIndicatorList(MaterialConstants.getTypeImage())
            .subscribe(
                CallbackObserver(
                    disposable,
                    object : ResultCallback<ApiResponse<List<IndicatorInfo>>?> {
                        override fun onSuccess(baseResponse: ApiResponse<List<IndicatorInfo>>?) {
                            // The shared indicator list is replaced only by a non-empty OK
                            // response; otherwise it keeps its earlier value.
                            if (baseResponse != null && baseResponse.isOk && baseResponse.data != null && baseResponse.data.size > 0) {
                                baseResponse.data?.let {
                                    if (it != null && it.size > 0) {
                                        MaterialRepository.setIndicatorInfoList(it)
                                    }
                                }
                            }
                            // Set on any success, even an empty one, so the splash never waits on
                            // content.
                            indicatorLoaded = true
                        }

                        override fun onError(message: String?) {
                            indicatorLoaded = true
                        }
                    })
            )
    }

    /**
     * Builds one local entry per bundled drawable id, using the list position as the entry's id.
     */
    private fun loadWallpapers() {

        val localIds = MaterialRepository.getMaterialIds()
        val wallpaperInfoList = mutableListOf<WallpaperInfo>()
        for(i in 0..localIds.size-1){
            val wallpaperInfo = WallpaperInfo()
            wallpaperInfo.id = i
            wallpaperInfo.style = MaterialConstants.getTypeImage()
            wallpaperInfo.localData = true
            wallpaperInfo.imgDrawableId = localIds[i]
            // Gives a random display count followed by "W", for example 4521 becomes "4521W", so
            // it differs on each launch.
            wallpaperInfo.useNumFake = "${(100..9000).random()}W"
            wallpaperInfoList.add(wallpaperInfo)
        }
        var usingWallpaperInfo: WallpaperInfo? = null
        var usingWallpaper = CacheUtils.getString(
            this@SplashActivity,
            "USING_WALLPAPER_STRING",
            ""
        )

        // An empty cached string skips JSON parsing, which leaves every entry unmarked.
        if (!TextUtils.isEmpty(usingWallpaper)) {
            usingWallpaperInfo =
                Gson().fromJson(
                    usingWallpaper,
                    WallpaperInfo::class.java
                )
        }
        if (usingWallpaperInfo != null) {
            // The saved wallpaper's id is matched against position-based ids, so it marks the
            // entry at that index.
            for (wallpaperInfo in wallpaperInfoList) {
                if (wallpaperInfo.id == usingWallpaperInfo.id) {
                    wallpaperInfo.isUseing = true
                }
            }
        }
        // The shared list is set, not appended to, so a splash created again adds no second copy.
        MaterialRepository.wallpaperList = wallpaperInfoList
    }

    /**
     * Plays the "welcome_loading" animation with a no-op listener; the timer, not the animation,
     * decides when to move on.
     */
    private fun showLottieLoading() {
        findViewById<LottieAnimationView>(R.id.view_lottie).visibility = View.VISIBLE
        LottieUtils.playAnimation(
            findViewById<LottieAnimationView>(R.id.view_lottie), "welcome_loading", false, null, EmptyAnimatorListener()
        )
    }

    /**
     * Replaces any earlier controller with a new one for the ad model's position.
     */
    fun loadSplashAd() {
        var adManager = AdvertisingManager.instance
        splashAd = adManager.getFullScreenAdManager().createFullScreenAd(adManager.getAdModel().getPosition())
        splashAd?.load()
        // Reset after load() is called; a listener is attached only after this, so an error or
        // load reported before setAdListener would not set the flag.
        adFinished = false
        splashAd?.setAdListener(object : AdEventListener {
            override fun onError(msg: String?, code: Int?) {
                adFinished = true
            }

            override fun onDismissed() {
            }

            override fun onLoaded() {
                adFinished = true
            }
        })
    }

    /**
     * Called by the timer once both flags are set or time runs out; with no agreement it only
     * swaps layouts and waits for the start button.
     */
    fun enterMainIfAgreed() {
        if (CacheUtils.getBoolean(this@SplashActivity, "IS_AGREE_PROTOCOL", false)) {
            // With an agreed protocol the ad is shown and main opens once it is done (at once
            // with no splash ad); otherwise
            // the loading view is swapped for the agreement screen and the user must tick the box
            // and press start.
            splashAd?.show(this@SplashActivity) { openMain() } ?: openMain()
        } else {

            findViewById<ConstraintLayout>(R.id.cl_loading_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_start_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Finishes the splash, so back from MainActivity does not return here.
     */
    private fun openMain() {
        MainActivity.launch(this)
        finish()
    }

    /**
     * Implements every AnimatorListener callback as a no-op, for calls that take a listener but
     * need no reaction.
     */
    class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {}
        override fun onAnimationEnd(animator: Animator?) {}
        override fun onAnimationCancel(animator: Animator?) {}
        override fun onAnimationRepeat(animator: Animator?) {}
    }

    /**
     * Nothing is retried here; loading is driven only by initData.
     */
    override fun onRetry() {
    }

    /**
     * The layout must contain every view id that this activity looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}
