/*
 * Drives the app's start through Robolectric: each test builds SplashActivity (and sometimes
 * MainActivity), lets the main looper and real time run until a screen condition holds, then
 * checks views, the stored agreement flag and the activities the app started. splash() and the
 * MainActivity builders add every controller to started, so destroy() can take each one down after
 * the test. waitFor is the only way time moves in most tests, so any assertion about loaded data
 * has to come after one. Sticky EventBus events are removed after each test, because the default
 * bus is shared by all tests in the process.
 */
package com.cc.superwallpaper

import com.cc.module_material.ui.StandIn
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cache.CacheUtils
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialRepository
import com.cc.module_material.ui.activity.AgreementActivity
import com.cc.module_material.widget.MyCommonTabLayout
import com.cc.superwallpaper.ui.activity.MainActivity
import com.cc.superwallpaper.ui.activity.SplashActivity
import indicator.IndicatorController
import java.io.File
import java.time.Duration
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The start (splash, agreement, main screen) against the server stand-in on a free local port. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    companion object {
        /**
         * StandIn.use() runs once before the first test of the class; stopServer only clears the
         * superwallpaper.server system property, so later classes in the same JVM don't read the
         * address.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.use()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("superwallpaper.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller a test builds, whether from splash() or directly for MainActivity;
     * destroy() walks this list after each test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun destroy() {
        // Each controller goes through pause, stop and destroy in that order, so activities end as
        // they would on a device.
        started.forEach { it.pause().stop().destroy() }
        // Without this, an UPDATE_RESULT_WALLPAPER_LIST event left from one test would make
        // another test's waitFor pass at once.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Polls done every 20 ms, sleeping 20 ms of real time and then advancing the paused main
     * looper by 20 ms, so tasks posted by the app and replies that take real time both get to
     * arrive. It fails with "no $what" once 20 s of real time pass; a condition already true on
     * the first check returns with no wait.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun splash(): SplashActivity {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        started += controller
        return controller.get()
    }

    /** Waits for the splash to finish loading; the agreement screen shows, or MainActivity is started. */
    private fun agreementOrMain(activity: SplashActivity): Boolean {
        // The intent is saved inside the lambda because nextStartedActivity removes the intent it
        // returns, so it cannot be read a second time after the wait.
        var next: android.content.Intent? = null
        waitFor("agreement screen or main screen") {
            next = shadowOf(app).nextStartedActivity
            next != null || activity.findViewById<View>(R.id.cl_start_layout).visibility == View.VISIBLE
        }
        // If an activity was started it must be MainActivity; the result is true only when the
        // agreement layout became visible instead.
        next?.let { assertEquals(MainActivity::class.java.name, it.component!!.className) }
        return next == null
    }

    @Test
    fun firstLaunchShowsTheAgreementScreenAfterTheSplash() {
        val activity = splash()
        assertTrue(agreementOrMain(activity))
        // Once the agreement shows, the loading layout has been hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_loading_layout).visibility)
        // The link in the agreement text opens the privacy page
        val tips = activity.findViewById<TextView>(R.id.tv_start_agreement_tips)
        (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).single().onClick(tips)
        assertEquals(AgreementActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun startWithoutTheBoxShowsTheErrorTipAndShakesTheBox() {
        val activity = splash()
        assertTrue(agreementOrMain(activity))
        // The box starts unchecked, so this click is a start without agreeing.
        activity.findViewById<View>(R.id.tv_btn_start).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_start_error_tips).visibility)
        // A non-null animation on the box is how the shake is seen; the agreement flag stays false
        // and nothing is started.
        assertNotNull(activity.findViewById<CheckBox>(R.id.cb_start_choose).animation)
        assertFalse(CacheUtils.getBoolean(app, "IS_AGREE_PROTOCOL", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun startWithTheBoxSavesTheAgreementAndOpensTheMainScreenWithTheServersCategories() {
        val activity = splash()
        assertTrue(agreementOrMain(activity))
        activity.findViewById<CheckBox>(R.id.cb_start_choose).isChecked = true
        activity.findViewById<View>(R.id.tv_btn_start).performClick()
        // Runs the work the click posted before the saved flag and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(CacheUtils.getBoolean(app, "IS_AGREE_PROTOCOL", false))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(activity.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }.get()
        // The expected titles come from the server's data file: each line starting with
        // "category|2|" gives its fifth |-separated field, so a line "category|2|a|b|Nature" gives
        // "Nature".
        val expected = File("stubs/server/wallpapers.txt").readLines()
            .filter { it.startsWith("category|2|") }.map { it.split("|")[4] }
        // Reads the tab titles from the indicator's title row, or null while no navigator is set;
        // waitFor compares them with expected in order.
        val titles = { main.findViewById<MagicIndicator>(com.cc.module_material.R.id.magic_indicator_type).navigator
            ?.titleContainer?.let { row -> (0 until row.childCount).map { (row.getChildAt(it) as IndicatorController.TitleView).title.text.toString() } } }
        waitFor("category titles") { titles() == expected }
        // The pager has one page for each expected category.
        assertEquals(expected.size, main.findViewById<ViewPager2>(com.cc.module_material.R.id.vp_dynamic).adapter!!.itemCount)
        // The first category's wallpapers are in the repository and the result page is told so
        waitFor("the first category's wallpapers") { EventBus.getDefault().getStickyEvent(EventInfo::class.java)?.type == "UPDATE_RESULT_WALLPAPER_LIST" }
        assertTrue(MaterialRepository.getWallpaperList().isNotEmpty())
        // REPLACE_FRAGMENT switches the tab (of the one tab there is)
        EventBus.getDefault().post(EventInfo("REPLACE_FRAGMENT", 0))
        val tabs = main.findViewById<MyCommonTabLayout>(R.id.tl_main_options)
        assertEquals(1, tabs.tabCount)
        assertEquals(0, tabs.currentTab)
    }

    @Test
    fun theMainScreenLoadsItsFirstCategoryOnceItHasOneWhenTheSplashStoredNone() {
        // Empties the stored categories so MainActivity starts with none; the test passes only
        // once the first category's list still arrives.
        MaterialRepository.indicatorInfoList = mutableListOf()
        started += Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the first category's wallpapers") { EventBus.getDefault().getStickyEvent(EventInfo::class.java)?.type == "UPDATE_RESULT_WALLPAPER_LIST" }
    }

    @Test
    fun aSplashCreatedAgainDoesNotRepeatTheBuiltInWallpapers() {
        splash()
        splash()
        // After two splashes, the wallpaper list is as long as the material id list, so the
        // built-in wallpapers were added only once.
        assertEquals(MaterialRepository.getMaterialIds().size, MaterialRepository.getWallpaperList().size)
    }

    @Test
    fun aSecondLaunchGoesStraightToTheMainScreen() {
        // Setting the flag first makes this run like a later launch after the agreement was given.
        CacheUtils.put(app, "IS_AGREE_PROTOCOL", true)
        val activity = splash()
        assertFalse(agreementOrMain(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_start_layout).visibility)
    }
}
