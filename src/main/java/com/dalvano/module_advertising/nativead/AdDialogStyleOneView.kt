/*
 * Inflates a dialog-style ad layout into this FrameLayout and fills the same child views from one
 * of three sources: a Google native ad, a Pangle feed ad, or an AdYmhdBean. The constructors
 * inflate the layout, onFinishInflate looks up the child views and stores them in the fields, and
 * the set methods of INativeAdView read those fields. onFinishInflate must therefore have run
 * before any set call, because several steps dereference the fields with !!. Each source registers
 * clicks its own way: Google through setNativeAd on the NativeAdView, Pangle through
 * registerViewForInteraction, and the AdYmhdBean path through a plain click listener that opens a
 * chooser.
 */
package com.dalvano.module_advertising.nativead

import com.dalvano.module_advertising.nativead.INativeAdView
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.common_base.CommonBaseApp
import com.android.common_base.ui.view.StarBarView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalvano.module_advertising.R
import com.dalvano.module_advertising.bean.AdYmhdBean

/*
弹窗广告
* */
class AdDialogStyleOneView : FrameLayout, INativeAdView {

    /**
     * Holds the Google ad last passed to bindNativeAd, so that destroyNativeAd can reach it later.
     */
    var nativeAd: NativeAd? = null
    /**
     * Root ad container found in onFinishInflate. The Google path attaches asset views to it, and
     * the Pangle path passes it as the container for interaction registration.
     */
    var nativeAdView: NativeAdView? = null
    /**
     * Slot into which the Pangle SDK's logo view is placed.
     */
    var rlLogoView: RelativeLayout? = null
    var mediaView: MediaView? = null
    var imgView: ImageView? = null
    var primaryView: TextView? = null
    var ratingBar: StarBarView? = null
    var tertiaryView: TextView? = null
    var iconView: ImageView? = null
    var callToActionView: TextView? = null

    /**
     * A view made in code gets no onFinishInflate from a parent layout, so it binds its fields here.
     */
    constructor(context: Context?) : this(context!!, null) {
        // At this point this(...) has already inflated the layout, so every id looked up in
        // onFinishInflate can resolve.
        onFinishInflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as the root attaches the layout's children directly to this FrameLayout,
        // which lets findViewById on this view find them.
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout(context, attrs)
    }

    /**
     * True only when store is non-empty and advertiser is null or empty. For example, store "X"
     * with advertiser null gives true, and both set gives false.
     */
    private fun isStoreOnly(nativeAd: NativeAd): Boolean {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    //打开广告链接
    private fun openAdLink(adYmhdBean: AdYmhdBean, adView: AdDialogStyleOneView, view: View) {
        // When imgUrl is null or empty, no intent is started.
        if (!TextUtils.isEmpty(adYmhdBean.imgUrl)) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(adYmhdBean.imgUrl)
            }
            // A chooser titled with the bean's name lets the user pick the app that opens the URI.
            val chooser = Intent.createChooser(intent, adYmhdBean.name)
            adView.context.startActivity(chooser)
        }
    }

    fun destroyNativeAd() {
        // Throws if no Google ad was ever set, because nativeAd is only assigned in bindNativeAd.
        nativeAd!!.destroy()
    }

    fun inflateLayout(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.advertising_view_dialog_style_one_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each cast is to a non-null type, so an id missing from the layout makes the cast throw
        // instead of leaving the field null.
        nativeAdView = findViewById<View>(R.id.native_ad_small_view) as NativeAdView
        // Alpha 100 on the 0–255 scale makes the container background partly transparent.
        nativeAdView?.background?.alpha = 100
        rlLogoView = findViewById<View>(R.id.rl_logo_view) as RelativeLayout
        mediaView = findViewById<View>(R.id.view_media) as MediaView
        imgView = findViewById<View>(R.id.iv_top_img) as ImageView
        primaryView = findViewById<View>(R.id.primary) as TextView
        tertiaryView = findViewById<View>(R.id.body) as TextView
        ratingBar = findViewById<View>(R.id.sbv_star) as StarBarView
        callToActionView = findViewById<View>(R.id.cta) as TextView
        iconView = findViewById<View>(R.id.icon) as ImageView
    }

    /**
     * Google ads go straight to bindNativeAd.
     */
    override fun setGoogleAd(nativeAd: NativeAd) {
        bindNativeAd(nativeAd)
    }

    /**
     * Each asset view is assigned to nativeAdView before setNativeAd is called last, so all of
     * them are in place when the ad is registered.
     */
    fun bindNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon
        //设置广告（最外层）CTA按钮
        nativeAdView!!.callToActionView = callToActionView
        //设置广告标题
        nativeAdView!!.headlineView = primaryView
        primaryView?.visibility = VISIBLE
        primaryView?.text = headline
        //设置广告语
        callToActionView!!.text = cta
        //设置广告视频或者图片
        val media = mediaView
        // mediaView is non-null after onFinishInflate, so the static image view is hidden and the
        // SDK's media content is shown instead.
        if (media != null) {
            imgView?.visibility = View.GONE
            media.visibility = VISIBLE
            media.setMediaContent(nativeAd.mediaContent)
            media.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            nativeAdView?.mediaView = media
        }
        //设置广告icon
        if (icon != null) {
            iconView!!.visibility = VISIBLE
            iconView!!.setImageDrawable(icon.drawable)
        } else {
            iconView!!.visibility = GONE
        }

        //设置描述
        if (tertiaryView != null) {
            tertiaryView?.visibility = VISIBLE
            tertiaryView!!.text = body
            nativeAdView!!.bodyView = tertiaryView
        }
        //设置星级
        ratingBar?.visibility = VISIBLE
        // When starRating is null, the bar stays visible with whatever rating it already had.
        nativeAd.starRating?.let {
            val rating = it.toDouble()
            ratingBar?.setStarRating(rating.toFloat())
        }
        callToActionView?.visibility = VISIBLE
        //注册
        nativeAdView!!.setNativeAd(nativeAd)
    }

    /**
     * Title and description are always set. The logo, image, icon, CTA and interaction
     * registration happen only when both rlLogoView and the SDK's logo view are non-null.
     */
    override fun setPangleAd(nativeAd: TTFeedAd) {
        primaryView?.text = nativeAd.title
        tertiaryView?.takeIf { it != null }?.text = nativeAd.description
        val mAdLogoView = nativeAd.adLogoView as ImageView?
        if (rlLogoView != null && mAdLogoView != null) {
            // Clearing the slot first keeps a repeated call from stacking a second logo.
            rlLogoView?.removeAllViews()
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            rlLogoView?.addView(mAdLogoView, layoutParams)

            //设置广告view
            if (null != imgView) {
                mediaView?.visibility = INVISIBLE
                imgView!!.visibility = VISIBLE
                // Only the first image is loaded, and only if the SDK marks it valid. An empty or
                // null list leaves imgView showing its previous content.
                if (nativeAd.imageList != null && !nativeAd.imageList.isEmpty()) {
                    val image = nativeAd.imageList[0]
                    if (image != null && image.isValid) {
                        // Glide is keyed to the application instance, so the load follows the
                        // app's lifecycle rather than this view's.
                        Glide.with(CommonBaseApp.getInstance()).load(image.imageUrl)
                            .into(imgView!!)
                    }
                }
            }

            //设置广告icon
            val icon = nativeAd.icon
            if (icon != null && icon.isValid) {
                iconView?.visibility = VISIBLE
                iconView?.scaleType = ImageView.ScaleType.CENTER_CROP
                iconView?.let { Glide.with(CommonBaseApp.getInstance()).load(icon.imageUrl).into(it) }
            } else {
                iconView?.visibility = GONE
            }

            //设置CTA
            if (!TextUtils.isEmpty(nativeAd.buttonText)) callToActionView?.text = nativeAd.buttonText
            else callToActionView?.text = "Skip"

            //注册广告视图
            val clickViewList = ArrayList<View>()
            // The CTA is registered as the click view and the icon as the creative view, both
            // inside nativeAdView.
            clickViewList.add(callToActionView!!)
            val creativeViewList = ArrayList<View>()
            creativeViewList.add(iconView!!)
            nativeAd.registerViewForInteraction(
                nativeAdView!!,
                creativeViewList,
                clickViewList,
                DialogAdInteractionListener()
            )
        }
    }

    /**
     * Uses imgView as the CTA and hides the title, icon, body, rating and CTA text. The "GO" label
     * is therefore set on a view that ends up hidden, and the image comes from imgPath.
     */
    override fun setYmhdAd(adYmhdBean: AdYmhdBean) {
        val title = adYmhdBean.name
        val mainText = adYmhdBean.description
        val iconAddress = adYmhdBean.imgPath
        nativeAdView!!.callToActionView = imgView
        //隐藏标题Title
        primaryView?.visibility = GONE
        callToActionView!!.text = "GO"
        imgView?.apply {
            //隐藏MediaView
            mediaView?.visibility = INVISIBLE
            visibility = VISIBLE

            // The qualified this is needed because, inside apply, this refers to imgView.
            Glide.with(this@AdDialogStyleOneView.context).load(iconAddress).into(this)

            //点击打开广告链接
            setOnClickListener {
                // The click opens the bean's imgUrl through openAdLink, not the imgPath loaded
                // above.
                openAdLink(adYmhdBean, this@AdDialogStyleOneView, it)
            }

            iconView?.visibility = GONE
            tertiaryView?.visibility = GONE
            ratingBar?.visibility = GONE
            callToActionView?.visibility = GONE
        }
    }

    /**
     * Every callback is empty, so Pangle clicks and impressions trigger no action in this code.
     */
    class DialogAdInteractionListener : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {}
        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {}
        override fun onAdShow(ad: TTNativeAd?) {}
    }

}
