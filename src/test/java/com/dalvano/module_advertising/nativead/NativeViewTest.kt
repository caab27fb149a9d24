/*
 * Checks that NativeView and the views it can hold bind a Google ad, a Pangle ad or the house ad
 * in each style. nativeView builds the view from an attribute set as a layout would, load asks it
 * for an ad and idles the main looper so the bound view exists, and shownTexts collects the
 * visible texts to compare against the unit or slot id. The network is chosen with
 * AdvertisingManager.setEnabled before each load; an empty id gives the house ad, whose title or
 * image is checked by view type.
 */
package com.dalvano.module_advertising.nativead

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.R
import com.dalvano.module_advertising.bean.AdYmhdBean
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.model.AdModel
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class NativeViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each style name paired with the view class it must produce; "gray" and "transparent" both
     * give TemplateViewGray.
     */
    private val styles = listOf(
        "gray" to TemplateViewGray::class, "transparent" to TemplateViewGray::class,
        "dialog" to AdDialogStyleOneView::class, "grid" to AdGridLayoutStyleOneView::class
    )

    /** A NativeView as a layout declares it, with its style set through the ad_layout_type attribute. */
    private fun nativeView(style: String): NativeView {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ad_layout_type, style).build()
        // The view is set as the activity's content before it loads.
        return NativeView(activity, attrs).also { activity.setContentView(it) }
    }

    private fun load(view: NativeView, adv: String, id: String): INativeAdView {
        view.loadAd(Position(5, adv, id, "", 1, 1, ""))
        // The bound view exists only after the posted work runs, and is found by the
        // view_ad_layout id.
        shadowOf(Looper.getMainLooper()).idle()
        return view.findViewById<View>(R.id.view_ad_layout) as INativeAdView
    }

    /**
     * Texts of visible TextViews, in tree order; a view that is not VISIBLE hides its whole
     * subtree from the result.
     */
    private fun shownTexts(view: View): List<CharSequence> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text)
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun bindsAGoogleAdAPangleAdAndTheHouseAdInEachStyle() {
        // The house ad's title "House ad" is what the house-ad check for the gray template later
        // looks for.
        AdModel().adConfig = AdYmhdBean(1, "House ad", "", "https://example.invalid/", "")
        for ((style, type) in styles) {
            AdvertisingManager.setEnabled(false)
            val google = load(nativeView(style), "google", "unit-$style")
            assertEquals(type, google::class)
            // Each ad's unit or slot id must appear among the texts shown.
            assertTrue(style, "unit-$style" in shownTexts(google as View))

            AdvertisingManager.setEnabled(true)
            val pangle = load(nativeView(style), "csj", "slot-$style")
            assertTrue(style, "slot-$style" in shownTexts(pangle as View))

            AdvertisingManager.setEnabled(false)
            // An empty id gives the house ad; the gray template must show its title, the dialog
            // style its top image, and the grid style its image.
            val house = load(nativeView(style), "google", "") as View
            when (house) {
                is TemplateViewGray -> assertTrue("House ad" in shownTexts(house))
                is AdDialogStyleOneView -> assertEquals(View.VISIBLE, house.findViewById<View>(R.id.iv_top_img).visibility)
                else -> assertEquals(View.VISIBLE, house.findViewById<View>(R.id.iv_img).visibility)
            }
        }
    }

    @Test
    fun aViewMadeInCodeBindsAGoogleAd() {
        // Views built in code without an attribute set, bound straight through setGoogleAd.
        for (view in listOf<INativeAdView>(TemplateViewGray(activity), AdDialogStyleOneView(activity), AdGridLayoutStyleOneView(activity))) {
            view.setGoogleAd(NativeAd("unit"))
            assertTrue(view.javaClass.simpleName, "unit" in shownTexts(view as View))
        }
    }

    @Test
    fun theGrayTemplateShowsTheStore() {
        val view = nativeView("gray")
        // Only getStore is overridden, so the store text comes from this ad object.
        view.bindGoogleAd(object : NativeAd("unit") {
            override fun getStore() = "Store"
        })
        assertTrue("Store" in shownTexts(view))
    }
}
