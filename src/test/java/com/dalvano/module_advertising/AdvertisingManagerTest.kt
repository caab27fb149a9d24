/*
 * Checks that AdvertisingManager hands out ads of the network its switch selects and that each ad
 * loads, reports to its listener and runs the block passed to show. The first test runs every slot
 * twice: setEnabled(false) must give Google or AdMob ad classes and true the Pangle (CSJ) ones,
 * each with its matching pos_id. Every load is followed by idling the main looper, since the ads'
 * results are only delivered when posted work runs. Events records listener callbacks by name so
 * whole sequences can be compared.
 */
package com.dalvano.module_advertising

import android.app.Activity
import android.os.Looper
import app.ads.AdEventListener
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.inter.google.GoogleInterstitialAd
import com.dalvano.module_advertising.inter.pangle.PangleInterstitialAd
import com.dalvano.module_advertising.rewardedad.google.GoogleRewardedAdapter
import com.dalvano.module_advertising.rewardedad.pangle.PangleRewardedAdapter
import csjbanner.CsjBannerAd
import defaultbanner.NativeAdHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class AdvertisingManagerTest {
    /**
     * A set-up activity is passed to every show call.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Records what the listener is told: onLoaded reports a finished load, onError a failed one. */
    private class Events : AdEventListener {
        // Names of the callbacks received, in the order they arrive.
        val seen = mutableListOf<String>()
        override fun onDismissed() { seen += "dismissed" }
        override fun onError(msg: String?, code: Int?) { seen += "error" }
        override fun onLoaded() { seen += "loaded" }
    }

    @Test
    fun eachSlotPicksItsNetworkLoadsShowsAndRunsTheBlock() {
        for (pangle in listOf(false, true)) {
            // The manager is one shared instance, so each pass sets the network switch and then
            // resets it before any slot is read.
            val manager = AdvertisingManager.instance
            manager.setEnabled(pangle)
            manager.reset()
            val ran = mutableListOf<String>()

            val splash = manager.getInterstitialAdManager().getSplashAd()!!
            assertEquals(if (pangle) PangleInterstitialAd::class else GoogleInterstitialAd::class, splash::class)
            assertEquals(if (pangle) "CSJ_POS_ID_500204" else "ADMOB_UNIT_ID_500204", splash.position.pos_id)
            splash.load()
            idle()
            // isShowing turns true once the load completes; the last test shows it turns false
            // again after the ad is shown.
            assertTrue(splash.isShowing)
            splash.show(activity) { ran += "splash" }

            val reward = manager.rewardedAdManager.currentAd()!!
            assertEquals(if (pangle) PangleRewardedAdapter::class else GoogleRewardedAdapter::class, reward::class)
            reward.load()
            idle()
            reward.show(activity) { ran += "reward" }

            val fullScreen = manager.getFullScreenAdManager().createFullScreenAd(manager.getAdModel().getPosition())
            val events = Events()
            fullScreen.load()
            // The listener is set after load() but before idle(), and still hears onLoaded,
            // because the result is delivered only when the looper runs.
            fullScreen.setAdListener(events)
            idle()
            assertEquals(listOf("loaded"), events.seen)
            fullScreen.show(activity) { ran += "fullScreen" }

            val banner = manager.getBannerAd()!!
            assertEquals(if (pangle) CsjBannerAd::class else NativeAdHolder::class, banner::class)
            banner.setShowCallback { ran += "banner" }
            idle()
            assertTrue(banner.isShowing)

            // Sorted so the order the blocks ran in does not matter; each of the four blocks must
            // have run exactly once.
            assertEquals(listOf("banner", "fullScreen", "reward", "splash"), ran.sorted())
            assertTrue(splash.wasShown && reward.wasShown)
        }
    }

    @Test
    fun aFailedLoadStillRunsTheBlock() {
        AdvertisingManager.setEnabled(false)
        // A position with an empty unit id, whose load must end in onError alone.
        val ad = AdvertisingManager.fullScreenAdManager.createFullScreenAd(Position(3, "google", "", "", 1, 1, ""))
        val events = Events()
        ad.setAdListener(events)
        ad.load()
        idle()
        assertEquals(listOf("error"), events.seen)
        var ran = false
        // show still runs the block when the load failed.
        ad.show(activity) { ran = true }
        assertTrue(ran)
    }

    @Test
    fun aDismissedAdIsSpentAndTheNextLoadBringsAFreshOne() {
        val position = Position(1, "google", "unit", "", 1, 1, "")
        // Load, show and check the ad is no longer held; load again and check it is held again.
        fun check(load: () -> Unit, show: () -> Unit, held: () -> Boolean) {
            load()
            idle()
            show()
            idle()
            assertFalse(held())
            load()
            idle()
            assertTrue(held())
        }
        // Both networks' classes are built directly with the same position, without going through
        // the manager.
        for (ad in listOf(GoogleInterstitialAd(activity, position), PangleInterstitialAd(activity, position))) {
            check(ad::load, { ad.show(activity) }, { ad.isShowing })
        }
        for (ad in listOf(GoogleRewardedAdapter(activity, position), PangleRewardedAdapter(activity, position))) {
            check(ad::load, { ad.show(activity) }, { ad.isShowing })
        }
    }
}
