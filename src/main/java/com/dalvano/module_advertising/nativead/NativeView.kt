/*
 * Hosts one native ad inside a FrameLayout, choosing its source from a Position and its look from
 * the ad_layout_type attribute. loadAd sends the position to the Google loader, or to the Pangle
 * feed loader when the manager is enabled and adv is "csj". If either loader fails, it falls back
 * to bindYmhdAd, which uses the AdModel config. Every bind path clears the children, inflates the
 * style layout into this view, finds view_ad_layout as an INativeAdView and hands it the ad.
 * Lifecycle callbacks destroy the Google ad and use the error flags and stored position to retry
 * failed loads on resume.
 */
package com.dalvano.module_advertising.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.R
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.model.AdModel

class NativeView : FrameLayout, LifecycleObserver {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

        // Reads the layout style once at construction; a missing attribute gives LAYOUT_GRAY, and
        // any value outside 0..3 later inflates the gray layout anyway.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.NativeView, 0, 0)
        style = a.getInt(R.styleable.NativeView_ad_layout_type, LAYOUT_GRAY)
        a.recycle()
    }

    /**
     * Values of the ad_layout_type attribute, each mapped to one layout resource in inflateLayout.
     */
    companion object {
        const val LAYOUT_GRAY = 0
        const val LAYOUT_TRANSPARENT = 1
        const val LAYOUT_DIALOG = 2
        const val LAYOUT_GRID = 3

    }


    private var googleAd: NativeAd? = null

    /**
     * Set when the Google load fails; while googleAd is still null, it makes onResume reload.
     */
    var googleLoadError = false

    lateinit var fbNativeAd: NativeAd
    var fbLoadError = false

    private var pangleAd: TTFeedAd? = null
    var pangleLoadError = false

    var position: Position? = null

    /**
     * After inflateLayout this holds this view itself, since inflate with a root attaches the
     * layout and returns the root; the bind methods search it for view_ad_layout.
     */
    var parentView: View? = null
    private var adLayout: INativeAdView? = null

    val repo = AdModel()

    var style = LAYOUT_GRAY


    /**
     * Requests one Google native ad for pos_id; success binds it and reports the position
     * complete, while failure marks the error and tries the AdModel fallback.
     */
    private fun loadGoogleAd(position: Position) {
        val adLoader = AdLoader.Builder(context, position.pos_id)
            .forNativeAd { ad: NativeAd ->
                bindGoogleAd(ad)

                AdvertisingManager.instance.onPositionComplete(position)


            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    googleLoadError = true
                    bindYmhdAd()

                }

                override fun onAdOpened() {}
                override fun onAdClicked() {}
                override fun onAdLoaded() {}

            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun bindGoogleAd(nativeAd: NativeAd) {
        // Clearing first keeps repeated binds from stacking a second inflated layout under this
        // view.
        removeAllViews()
        googleAd = nativeAd
        visibility = View.VISIBLE
        inflateLayout()
        parentView?.apply {
            // Each style layout must hold a view_ad_layout that implements INativeAdView, or this
            // cast throws.
            adLayout = this.findViewById<View>(R.id.view_ad_layout) as INativeAdView
            adLayout?.setGoogleAd(nativeAd)
        }
    }

    /**
     * Only the Google ad is released here; the Pangle ad and fallback content are left as they
     * are.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        googleAd?.destroy()
    }

    fun bindPangleAd(nativeAd: TTFeedAd) {
        removeAllViews()
        pangleAd = nativeAd
        visibility = View.VISIBLE
        inflateLayout()
        parentView?.apply {
            adLayout = this.findViewById<View>(R.id.view_ad_layout) as INativeAdView
            adLayout?.setPangleAd(nativeAd)
        }
    }

    fun inflateLayout() {
        when (style) {
            LAYOUT_GRAY -> {
                parentView = LayoutInflater.from(context)
                    .inflate(R.layout.advertising_view_gg_gray, this)

            }
            LAYOUT_TRANSPARENT -> {
                parentView = LayoutInflater.from(context)
                    .inflate(R.layout.advertising_view_gg_transparent, this)
            }
            LAYOUT_DIALOG -> {
                parentView = LayoutInflater.from(context)
                    .inflate(R.layout.advertising_view_dialog_style_one, this)
            }

            LAYOUT_GRID -> {
                parentView = LayoutInflater.from(context)
                    .inflate(R.layout.advertising_view_grid_layout_style_one, this)
            }
            else -> {
                parentView = LayoutInflater.from(context)
                    .inflate(R.layout.advertising_view_gg_gray, this)
            }
        }
    }


    /**
     * Shows the fallback ad from repo.adConfig; when that config is null, nothing is cleared or
     * inflated, so the view keeps its current children and visibility.
     */
    fun bindYmhdAd() {
        val ymhdBean = repo.adConfig
        if (ymhdBean != null) {
            removeAllViews()

            visibility = View.VISIBLE
            inflateLayout()
            parentView?.apply {
                adLayout = this.findViewById<View>(R.id.view_ad_layout) as INativeAdView
                adLayout?.setYmhdAd(ymhdBean)
            }

        }
    }


    /**
     * Loads Pangle feed ads for pos_id and binds only the first ad in the returned list.
     */
    fun loadPangleAd(position: Position) {
        val adSlot = AdSlot.Builder()
            .setCodeId(position.pos_id)
            .build()

        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        adNativeLoader.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                pangleLoadError = true
                bindYmhdAd()

            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // 只有成功展示广告后才清除加载失败标记
                pangleLoadError = true

                // A null or empty list returns with the flag still true, so the next ON_RESUME
                // with no pangleAd loads again.
                if (ads == null || ads.size <= 0) return

                bindPangleAd(ads[0])

                AdvertisingManager.instance.onPositionComplete(position)

                pangleLoadError = false
            }
        })
    }

    /**
     * Stores the position for later retries, then routes it: a disabled manager always means
     * Google, an enabled one with adv "csj" means Pangle, and any other adv means Google.
     */
    fun loadAd(position: Position) {
        this.position = position
        if (!AdvertisingManager.instance.isEnabled) {
            loadGoogleAd(position)
            return
        }
        when (position.adv) {
            "csj" -> {
                loadPangleAd(position)
            }
            else -> {
                loadGoogleAd(position)
            }
        }

    }


    // 加载失败时，页面恢复后重新加载
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Each branch calls loadAd on its own, so when both flags are set with no ad bound, two
        // loads start in one resume; a null position falls back to the model's default position.
        if (googleAd == null && googleLoadError) {
            loadAd(position ?: AdvertisingManager.instance.getAdModel().defaultPosition)
        }

        if (pangleAd == null && pangleLoadError) {
            loadAd(position ?: AdvertisingManager.instance.getAdModel().defaultPosition)
        }
    }


}
