/*
 * Renders one native ad in a two-column grid cell from one of three sources: a Google NativeAd, a
 * Pangle TTFeedAd, or an AdYmhdBean holding an image path and a link. Construction inflates a
 * fixed layout into this FrameLayout. onFinishInflate then copies the child views into nullable
 * fields that every setter reads, so those fields must be filled before any setter runs. The
 * Google and Pangle setters fill left and right copies of the title, icon and button, and register
 * views for click tracking with their SDK. The bean setter hides the Google container and shows
 * only the image, which opens the link in a chooser.
 */
package com.dalvano.module_advertising.nativead

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvano.module_advertising.nativead.INativeAdView

import com.android.common_base.CommonBaseApp
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalvano.module_advertising.R
import com.dalvano.module_advertising.bean.AdYmhdBean

import java.util.ArrayList

class AdGridLayoutStyleOneView : FrameLayout, INativeAdView  {

    /**
     * Creating the view in code never triggers the framework's onFinishInflate, so it is called
     * here after the two-argument constructor has inflated the children. Without it every view
     * field stays null and the setters' !! calls throw. A null context throws at once.
     */
    constructor(context: Context?) : this(context!!, null) {
        onFinishInflate()
    }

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

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout(context, attrs)
    }

    var nativeAd: NativeAd? = null
    private fun isStoreOnlyAd(nativeAd: NativeAd): Boolean {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        return store?.isNotEmpty() == true && advertiser?.isEmpty() ?: true
    }


    /**
     * Throws if called before setGoogleAd, because nativeAd is only assigned in bindNativeAd.
     */
    fun destroyNativeAd() {
        nativeAd!!.destroy()
    }


    /**
     * These stay null until onFinishInflate fills each one by id from the inflated layout.
     */
    var clGoogleLayout: androidx.constraintlayout.widget.ConstraintLayout? = null
    var nativeAdView: com.google.android.gms.ads.nativead.NativeAdView? = null
    var rlLogoView: android.widget.RelativeLayout? = null
    var mediaView: com.google.android.gms.ads.nativead.MediaView? = null
    var imgView: ImageView? = null
    var iconLeftView: android.widget.ImageView? = null
    var iconRightView: android.widget.ImageView? = null
    var titleLeftView: TextView? = null
    var titleRightView: TextView? = null
    var descriptionRightView: TextView? = null
    var tvLeftBtnView: TextView? = null
    var tvRightBtnView: TextView? = null


    /**
     * 初始化布局
     *
     */
    fun inflateLayout(context: Context, attrs: AttributeSet?) {
        // Attaches the layout's children directly to this FrameLayout as root, so findViewById on
        // this view finds them.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.advertising_view_grid_layout_style_one_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each lookup uses a non-null cast, so a missing id or a view of another type throws here
        // rather than leaving the field null.
        clGoogleLayout = findViewById<View>(R.id.cl_google_ad_layout) as ConstraintLayout
        nativeAdView  = findViewById<View>(R.id.native_ad_view) as NativeAdView
        rlLogoView  = findViewById<View>(R.id.rl_logo_view) as RelativeLayout
        mediaView  = findViewById<View>(R.id.view_media) as MediaView
        imgView  = findViewById<View>(R.id.iv_img) as ImageView
        iconLeftView  = findViewById<View>(R.id.iv_left_icon) as ImageView
        iconRightView  = findViewById<View>(R.id.iv_right_icon) as ImageView
        titleLeftView  = findViewById<View>(R.id.tv_left_title) as TextView
        titleRightView  = findViewById<View>(R.id.tv_right_title) as TextView
        descriptionRightView  = findViewById<View>(R.id.tv_right_description) as TextView
        tvLeftBtnView  = findViewById<View>(R.id.tv_left_click_btn) as TextView
        tvRightBtnView  = findViewById<View>(R.id.tv_right_click_btn) as TextView
    }

    override fun setGoogleAd(nativeAd:NativeAd){
        bindNativeAd(nativeAd)
    }
    /**
     * Asset views and their content are assigned first and setNativeAd comes last, so the
     * NativeAdView already knows its headline, call-to-action, media and body views when the ad is
     * attached.
     */
    fun bindNativeAd(
        nativeAd: NativeAd
    ) {
        this.nativeAd = nativeAd
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon
        clGoogleLayout?.visibility = VISIBLE
        imgView?.visibility = GONE
        // Only the left title and left button are registered as Google asset views; the right
        // copies show the same text but are not registered.
        nativeAdView?.callToActionView = tvLeftBtnView
        nativeAdView?.headlineView = titleLeftView
         titleLeftView?.visibility = VISIBLE
         titleRightView?.visibility = VISIBLE
         titleLeftView?.text = headline
         titleRightView?.text = headline
         tvLeftBtnView?.visibility = VISIBLE
         tvRightBtnView?.visibility = VISIBLE
        tvLeftBtnView?.text = cta
        tvRightBtnView?.text = cta
        //点击事件
        tvRightBtnView?.setOnClickListener {
        performLeftButtonClick(this)
        }


        // Set media view.
        val nativeMediaView: com.google.android.gms.ads.nativead.MediaView? = mediaView
        // mediaView is non-null once onFinishInflate has run, so the media content then always
        // replaces the plain image.
        if (nativeMediaView != null) {
            imgView?.visibility = GONE
            nativeMediaView.visibility = VISIBLE
            nativeMediaView.setMediaContent(nativeAd.getMediaContent())
            nativeMediaView.setImageScaleType(android.widget.ImageView.ScaleType.CENTER_CROP)
            nativeAdView?.mediaView = nativeMediaView
        }


        // Both icons get a drawable from the same icon. With no icon both are hidden, so an icon
        // from an earlier ad does not linger.
        if (icon != null) {
            iconLeftView!!.visibility = View.VISIBLE
            iconLeftView!!.setImageDrawable(icon.getDrawable())
            iconRightView!!.visibility = View.VISIBLE
            iconRightView!!.setImageDrawable(icon.getDrawable())
        } else {
            iconLeftView!!.visibility = View.GONE
            iconRightView!!.visibility = View.GONE
        }

        // A null body leaves the text empty, but the view is still registered as the body view.
        if (descriptionRightView != null) {
            descriptionRightView!!.text = body
            nativeAdView?.bodyView = descriptionRightView
        }

        nativeAdView?.setNativeAd(nativeAd)
    }


    override fun setPangleAd(nativeAd: TTFeedAd){

        titleLeftView?.text = nativeAd.title
        titleRightView?.text = nativeAd.title
        if (descriptionRightView != null) {
            if (descriptionRightView != null) {
                descriptionRightView!!.text = nativeAd.description
            }
        }

               // The cast throws if the SDK's logo view is not an ImageView. Everything from here
               // to the end of the method runs only when both the logo container and the logo
               // exist; otherwise only the titles and description are set.
               val adLogoViewImg = nativeAd.adLogoView as ImageView?
       if (rlLogoView != null && adLogoViewImg != null) {
           // Clearing first keeps a logo from an earlier bind from staying next to the new one.
           rlLogoView?.removeAllViews()
           // MATCH_PARENT for both sizes, so the logo fills the container.
           val rlParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
           rlLogoView?.addView(adLogoViewImg, rlParams)

        if (imgView != null) {
            // INVISIBLE rather than GONE keeps the media view's space in the layout while the
            // plain image is shown.
            mediaView?.visibility = INVISIBLE
            imgView!!.visibility = VISIBLE

            // Only the first image is shown, and only if the SDK marks it valid. A null or empty
            // list leaves whatever imgView already showed.
            if (nativeAd.imageList != null  && !nativeAd.imageList.isEmpty() ){
                val img = nativeAd.imageList[0]
                if (img != null && img.isValid) {
                    Glide.with(CommonBaseApp.getAppContext()).load(img.imageUrl).into(imgView!!)
                }
            }
        }
           // Both icons load the same URL; a missing or invalid icon hides both.
           val iconImg = nativeAd.icon
            if (iconImg != null && iconImg.isValid) {
                run {
                    iconLeftView?.visibility = View.VISIBLE
                    iconLeftView?.scaleType = ImageView.ScaleType.CENTER_CROP
                    iconLeftView?.let {
                        Glide
                            .with(CommonBaseApp.getAppContext())
                            .load(iconImg.imageUrl)
                            .into(it)
                    }
                }

                run {
                    iconRightView?.visibility = View.VISIBLE
                    iconRightView?.scaleType = ImageView.ScaleType.CENTER_CROP
                    iconRightView?.let {
                        Glide
                            .with(CommonBaseApp.getAppContext())
                            .load(iconImg.imageUrl)
                            .into(it)
                    }
                }
            }else{
                iconLeftView!!.visibility = View.GONE
                iconRightView!!.visibility = View.GONE
            }

        // For example, a null or empty buttonText gives both buttons the text "Skip".
        if (!android.text.TextUtils.isEmpty(nativeAd.buttonText)) {
            tvLeftBtnView?.text = nativeAd.buttonText
            tvRightBtnView?.text = nativeAd.buttonText
        } else {
            tvLeftBtnView?.text = "Skip"
            tvRightBtnView?.text = "Skip"
        }
        // The buttons become click views and the icons creative views. The !! unwraps throw if
        // onFinishInflate has not run.
        val clickViewList: MutableList<View> = ArrayList()
        clickViewList.add(tvLeftBtnView!!)
        clickViewList.add(tvRightBtnView!!)
        val creativeViewList: MutableList<View> = ArrayList()
        creativeViewList.add(iconLeftView!!)
        creativeViewList.add(iconRightView!!)
        nativeAd.registerViewForInteraction(nativeAdView!!, creativeViewList, clickViewList, InteractionListener())
       }
    }

    /**
     * Every callback is empty, so registering this listener adds no app-side reaction to clicks,
     * creative clicks or impressions.
     */
    class InteractionListener: TTNativeAd.AdInteractionListener{
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {

        }

        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

        }

        override fun onAdShow(ad: TTNativeAd?) {

        }

    }
    /**
     * Hides the Google container and shows only the image. Titles, buttons and logo are left as
     * they were, and nothing happens when imgView is null.
     */
    override fun setYmhdAd(adYmhdBean: AdYmhdBean) {
        val name = adYmhdBean.name
        val description = adYmhdBean.description
        val imgPath = adYmhdBean.imgPath
        if (imgView != null){
            clGoogleLayout?.visibility = GONE
            imgView!!.visibility = VISIBLE
            Glide.with(context)
                .load(imgPath)
                .into(imgView!!)

            //点击事件
            imgView!!.setOnClickListener {
                // Each bind replaces the previous listener, so a tap always uses the latest bean.
                openImageChooser(adYmhdBean,this)
            }
        }

    }


    /**
     * performClick runs the left button's click listener as if it had been tapped.
     */
    private fun performLeftButtonClick(adView: AdGridLayoutStyleOneView) {
        adView.tvLeftBtnView?.performClick()
    }

    // 打开ImageChooser界面
    private fun openImageChooser(adYmhdBean: AdYmhdBean,adView: AdGridLayoutStyleOneView) {
        // A null or empty imgUrl makes the tap do nothing. Otherwise an ACTION_VIEW intent for the
        // parsed URL is wrapped in a chooser titled with the bean's name, and the user picks the
        // app that opens it.
        if (!android.text.TextUtils.isEmpty(adYmhdBean.imgUrl)) {
            val browseIntent = Intent()
            browseIntent.action = Intent.ACTION_VIEW
            browseIntent.data = Uri.parse(adYmhdBean.imgUrl)
            val chooseIntent = Intent.createChooser(browseIntent, adYmhdBean.name)
            adView.context.startActivity(chooseIntent)
        }
    }
}
