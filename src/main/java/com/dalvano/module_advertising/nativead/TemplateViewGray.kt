/*
 * Renders a small native ad in the gray template, filling one shared set of headline, secondary,
 * body, icon, rating and button views from a Google NativeAd, a Pangle TTFeedAd or an AdYmhdBean.
 * The constructors inflate the layout into this view, and onFinishInflate looks up the child
 * views, so every set method relies on that lookup having run first. The Google path assigns asset
 * views to the NativeAdView before handing it the ad. The Pangle path registers clickable views
 * with the SDK, and the Ymhd path wires its own click listener that opens a link through a
 * chooser.
 */
package com.dalvano.module_advertising.nativead

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.common_base.CommonBaseApp
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalvano.module_advertising.R
import com.dalvano.module_advertising.bean.AdYmhdBean

import kotlin.jvm.JvmName

/**
 * 自定义广告模板，展示广告图标
 */
class TemplateViewGray : FrameLayout, INativeAdView {

    /**
     * A view made in code gets no onFinishInflate from a parent layout, so it binds its fields here.
     */
    constructor(context: Context?) : this(context!!, null) {
        onFinishInflate()
    }
    /**
     * Inflates the gray layout into this view; for views created from XML, the framework then
     * calls onFinishInflate, which finds the children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflateLayout(context, attrs)
    }

    /**
     * Last Google ad bound, kept so destroyNativeAd can release it.
     */
    var nativeAd: NativeAd? = null
    var nativeAdView: NativeAdView? = null
    var rlLogoView: RelativeLayout? = null
    var primaryView: TextView? = null
    var secondaryView: TextView? = null
    var ratingBar : RatingBar? = null
    var tertiaryView : TextView? = null
    var iconView: ImageView? = null
    var callToActionView: Button? = null
    /**
     * The JvmName makes the JVM setter setBackground taking a ConstraintLayout, an overload beside
     * View.setBackground(Drawable).
     */
    @set:JvmName("setBackground")
    var backgroundLayout: ConstraintLayout? = null


    /**
     * True only when a store name is present and no advertiser is; for example, store "S" with
     * advertiser null gives true, while store "S" with advertiser "A" gives false.
     */
    private fun isStoreOnly(nativeAd: NativeAd): Boolean {
        val store: String = nativeAd.store ?: ""
        val advertiser: String = nativeAd.advertiser ?: ""
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    /**
     * Throws if no Google ad was bound, since nativeAd is still null then.
     */
    fun destroyNativeAd() {
        nativeAd!!.destroy()
    }

    fun inflateLayout(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.advertising_view_native_gray_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        nativeAdView = findViewById(R.id.native_ad_small_view)
        rlLogoView = findViewById(R.id.rl_logo_view)
        primaryView = findViewById(R.id.primary)
        secondaryView = findViewById(R.id.secondary)
        tertiaryView = findViewById(R.id.body)
        ratingBar = findViewById(R.id.rating_bar)
        // The rating bar only displays the score, so it is disabled for input; a layout without
        // rating_bar makes this line throw.
        ratingBar!!.setEnabled(false)
        callToActionView = findViewById(R.id.cta)
        iconView = findViewById(R.id.icon)
        backgroundLayout = findViewById(R.id.background)
    }

    override fun setGoogleAd(nativeAd: NativeAd) {
        bindNativeAd(nativeAd)
    }

    /**
     * Google assets are registered on nativeAdView as they are filled, and setNativeAd runs last,
     * once every asset view is in place.
     */
    fun bindNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val store: String = nativeAd.store ?: ""
        val advertiser: String = nativeAd.advertiser ?: ""
        val headline: String = nativeAd.headline ?: ""
        val body: String =  nativeAd.body  ?: ""
        val cta: String  = nativeAd.callToAction  ?: ""

        // A missing star rating shows as 0 stars.
        val starRating: Double = nativeAd.starRating ?: 0.0
        val icon: NativeAd.Image? = nativeAd.icon

        nativeAdView?.callToActionView = callToActionView
        nativeAdView?.headlineView = primaryView
        secondaryView?.visibility = View.VISIBLE

        // The secondary line shows the store for store-only ads and otherwise the advertiser when
        // present; if both are empty, it keeps its previous text and neither store nor advertiser
        // view is registered.
        if (isStoreOnly(nativeAd)) {
            nativeAdView?.storeView = secondaryView
            secondaryView?.text = store
        } else if(!TextUtils.isEmpty(advertiser)){
            nativeAdView?.advertiserView = secondaryView
            secondaryView?.text = advertiser
        }
        primaryView?.text = headline
        callToActionView?.text = cta
        ratingBar?.rating = starRating.toFloat()

        if (icon != null) {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageDrawable(icon.drawable)
        } else {
            iconView?.visibility = View.GONE
        }

        tertiaryView?.let {
            it.text = body
            nativeAdView?.bodyView = tertiaryView
        }

        nativeAdView?.setNativeAd(nativeAd)
    }


    /**
     * Title and description are always set; the logo, icon, button text and click registration
     * happen only when both rlLogoView and the SDK logo view exist.
     */
    override fun setPangleAd(nativeAd: TTFeedAd) {
        primaryView?.text = nativeAd.title

        tertiaryView?.let {
            it.text  = nativeAd.description
        }

        // The SDK logo view is cast to ImageView, so any other view type makes this throw.
        val adLogoView: ImageView? = nativeAd.adLogoView as ImageView?
        if (rlLogoView != null && adLogoView != null) {
            rlLogoView?.removeAllViews()
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Earlier logos are removed first, so the newest ad's logo fills the container alone.
            rlLogoView?.addView(adLogoView, layoutParams)

            val icon = nativeAd.icon
            if (icon != null && icon.isValid) {
                iconView?.visibility = View.VISIBLE
                iconView?.scaleType = ImageView.ScaleType.CENTER_CROP

                iconView?.apply {
                    Glide.with(CommonBaseApp.getAppContext()).load(icon.imageUrl).into(this)
                }

            } else {
                iconView?.visibility = View.GONE
            }



            if (!TextUtils.isEmpty(nativeAd.buttonText)) {
                callToActionView?.text = nativeAd.buttonText
            } else {
                // With no button text from the ad, the button reads "Skip".
                callToActionView?.text = "Skip"
            }

            // The button goes to the creative-click list and the icon to the plain click list
            // passed to registerViewForInteraction; the !! operators need both views from the
            // layout, as well as nativeAdView.
            val creativeViewList: MutableList<View> = ArrayList<View>()
            //If the creative button will trigger the ad event, it can be added to the list.

            creativeViewList.add(callToActionView!!)

            val clickViewList: MutableList<View> = ArrayList<View>()
            clickViewList.add(iconView!!)

            //If the clicked event is to be monitored, set the TTNativeAd.AdInteractionListener
            nativeAd.registerViewForInteraction(
                nativeAdView!!, clickViewList,
                creativeViewList, NoOpAdInteractionListener()
            )
        }

    }

    /**
     * Fills the views from the bean: the name becomes the headline, the description becomes the
     * body, the button text is a fixed "GO", and Glide loads imgPath into the icon when it is not
     * null.
     */
    override fun setYmhdAd(adYmhdBean: AdYmhdBean) {
        val adName = adYmhdBean.name
        val adBody = adYmhdBean.description
        val adImg = adYmhdBean.imgPath
        nativeAdView?.callToActionView = callToActionView
        nativeAdView?.headlineView = primaryView
        secondaryView?.visibility = View.VISIBLE
        primaryView?.text = adName
        callToActionView?.text = "GO"

        if (adImg != null) {
            iconView?.visibility = View.VISIBLE
            iconView?.scaleType = ImageView.ScaleType.CENTER_CROP


            iconView?.apply {
                Glide.with(CommonBaseApp.getAppContext()).load(adImg).into(this)
            }

        } else {
            iconView?.visibility = View.GONE
        }

        tertiaryView?.let {
            it.text = adBody
            nativeAdView?.bodyView = tertiaryView
        }

        //Ymhd广告需要手动处理广告点击
        callToActionView?.setOnClickListener {
            openAdLink(adYmhdBean, this, it)
        }

    }

    companion object {
        /**
         * Does nothing when imgUrl is null or empty; otherwise it opens imgUrl as an ACTION_VIEW
         * URI through a chooser titled with the bean name, started from the template's context.
         */
        private fun openAdLink(adYmhdBean: AdYmhdBean, templateView: TemplateViewGray, view: View) {
            if (!TextUtils.isEmpty(adYmhdBean.imgUrl)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(adYmhdBean.imgUrl)
                val choose = Intent.createChooser(intent, adYmhdBean.name)
                val context: Context? = templateView.context
                context?.startActivity(choose)
            }
        }
    }
    /**
     * Receives Pangle click, creative-click and show callbacks and ignores all three.
     */
    class NoOpAdInteractionListener : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(
            view: View?,
            ad: TTNativeAd?
        ) {
        }

        override fun onAdCreativeClick(
            view: View?,
            ad: TTNativeAd?
        ) {
        }

        override fun onAdShow(ad: TTNativeAd?) {
        }
    }
}
