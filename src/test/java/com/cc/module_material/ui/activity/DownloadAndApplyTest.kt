/*
 * Checks what the viewer's use button does with a wallpaper. WallpaperActivity is opened through
 * its launch helper on a one-item list, the button on the first page is clicked, and the
 * activities it starts are followed. Downloads and bitmap decoding run on other threads, so
 * runUntil alternates between advancing the paused main looper's clock and short sleeps, and
 * awaitStarted polls started intents until one matches. An image is expected to become the system
 * and lock wallpaper and to be stored as in use before the result page opens. A video is expected
 * to be saved to a file and to open the live wallpaper chooser, whose result leads to the result
 * page.
 */
package com.cc.module_material.ui.activity

import com.cc.module_material.ui.StandIn
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.bean.WallpaperInfo
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import xyz.vallano.livewallpaper.GLWallpaperService

/** The viewer's download button on a wallpaper of the server stand-in (started as the README says). */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class DownloadAndApplyTest {

    companion object {
        /**
         * A getter, so StandIn.url is read each time it is used rather than once when the class
         * loads.
         */
        private val url get() = StandIn.url
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the viewer on the wallpaper and taps its download button. */
    private fun tapDownload(wallpaper: WallpaperInfo): WallpaperActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WallpaperActivity.launch(host, 1, wallpaper.style, MaterialConstants.tagAll, mutableListOf(wallpaper), 0, 0, false)
        // The launch helper only records an intent on the host; building the activity from that
        // intent runs the viewer with the same extras.
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Runs posted work so the pager binds its first page before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = activity.findViewById<ViewPager2>(R.id.vp_wallpaper_list).getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use_btn).performClick()
        return activity
    }

    /** Lets the clock run (the dialog's progress count) while downloads and decoding run on their threads. */
    private fun runUntil(done: () -> Boolean) {
        // Allows 30 s of wall time. runUntil does not fail on its own; the caller's next check
        // does.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advancing the looper clock lets delayed posts, such as the dialog's progress count,
            // run. The 5 ms sleep gives the worker threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    /** Waits for the activity the viewer starts, passing over those started before it. */
    private fun awaitStarted(activity: Activity, match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        // Each poll pops one started intent. An intent that does not match is dropped, so starts
        // made before the wanted one are passed over.
        runUntil { found = shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf(match); found != null }
        return found ?: error("nothing started")
    }

    private fun resultPage(intent: Intent) = intent.component?.className == WallpaperResultActivity::class.java.name

    @Test
    fun anImageIsSetAsHomeAndLockWallpaperSavedAsInUseAndTheResultPageOpens() {
        val image = WallpaperInfo().apply { id = 104; style = MaterialConstants.typeImage; imgUrl = url + "files/grey.png" }
        val activity = tapDownload(image)
        val next = awaitStarted(activity, ::resultPage)
        assertEquals(104, next.getParcelableExtra<WallpaperInfo>(MaterialConstants.EXTRA_MATERIAL_RESULT_DATA)!!.id)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // The wallpaper is set off the main thread, so the test waits for the lock bitmap before
        // checking both.
        runUntil { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        // The in-use wallpaper is stored as JSON text, so the id shows up as an "id":104 field.
        assertTrue(CacheUtils.getString(app, "USING_WALLPAPER_STRING", "").contains("\"id\":104"))
    }

    @Test
    fun aVideoOpensTheLiveWallpaperChooserAndOnceSetTheResultPage() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) } // the viewer plays the page's video
        val video = WallpaperInfo().apply { id = 201; style = MaterialConstants.typeVideo; videoPath = url + "files/clip.mp4" }
        val activity = tapDownload(video)
        val chooser = awaitStarted(activity) { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        // By the time the chooser starts, the video must already be saved as
        // VideoWallpaperPreview.mp4, with the same bytes the server serves from
        // stubs/server/files.
        assertArrayEquals(File("stubs/server/files/clip.mp4").readBytes(),
            File(activity.filesDir, "Download/VideoWallpaperPreview.mp4").readBytes())

        // setWallpaperComponent on Robolectric's wallpaper manager requires this permission, so it
        // is granted first.
        shadowOf(app).grantPermissions(android.Manifest.permission.SET_WALLPAPER_COMPONENT)
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, GLWallpaperService::class.java))
        // Delivers RESULT_OK for the chooser intent, as if the user had confirmed, with
        // GLWallpaperService now set as the live wallpaper.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        // awaitStarted fails with "nothing started" if the result page does not open within 30 s.
        awaitStarted(activity, ::resultPage)
    }
}
