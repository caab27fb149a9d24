package com.dalvano.module_advertising.nativead

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.dalvano.module_advertising.bean.AdYmhdBean
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A style of native ad view: it binds a Google ad, a Pangle feed ad or the house ad.
 */
interface INativeAdView {
    /**
     * One setter per ad source, each taking that source's own ad object.
     */
    fun setGoogleAd(nativeAd: NativeAd)

    fun setPangleAd(nativeAd: TTFeedAd)

    fun setYmhdAd(adYmhdBean: AdYmhdBean)
}
