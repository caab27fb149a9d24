/*
 * Checks MaterialDownLoadingDialog, shown through its show helper on a plain FragmentActivity with
 * a listener that records the downloaded path. Downloads run on a worker thread while progress is
 * counted on the main looper, so runUntil advances the paused looper clock in 200 ms steps with
 * short sleeps between. The three cases cover a download from the server at StandIn.url, a 404
 * answer, and a server that accepts the connection but never replies. In that last case Rx's
 * computation scheduler is swapped for a TestScheduler, so the timeout can be reached without
 * waiting a minute.
 */
package com.cc.module_material.ui.dialog

import com.cc.module_material.ui.StandIn
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.common_base.CommonBaseApp
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The download dialog against the server stand-in (started as the README says). */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class MaterialDownLoadingDialogTest {

    companion object {
        private val url get() = StandIn.url
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Set only by onDownloaded; null means the listener was never told of a finished download.
     */
    private var downloaded: String? = null

    @After
    fun tearDown() {
        // Removes the TestScheduler handler so the swapped scheduler does not carry over into
        // later tests.
        RxJavaPlugins.reset()
    }

    private fun show(fileUrl: String) {
        MaterialDownLoadingDialog.show(activity.supportFragmentManager, MaterialConstants.typeImage, 0, fileUrl,
            object : MaterialDownLoadingDialog.DownloadListener {
                override fun onStart() {}
                override fun onDownloaded(dialog: MaterialDownLoadingDialog, path: String) {
                    downloaded = path
                }
            })
        // Lets the dialog fragment be added and started before the test waits.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null once the dialog has been dismissed and removed.
     */
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("MaterialDownLoadingDialog") as MaterialDownLoadingDialog?

    /** Lets the clock run (the progress count) while the worker thread downloads. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    @Test
    fun downloadLandsAtThePathAndCompletesTheDialog() {
        show(url + "files/red.png")
        runUntil { downloaded != null }
        // An image download is saved as Download/ImgWallpaperPreview.jpg under filesDir, whatever
        // the served file's own name.
        val path = File(activity.filesDir, "Download/ImgWallpaperPreview.jpg")
        assertEquals(path.path, downloaded)
        // The saved bytes must equal the served file, read from stubs/server/files.
        assertArrayEquals(File("stubs/server/files/red.png").readBytes(), path.readBytes())
        // Once the download is done, the tip still reads 90% rather than 100%.
        assertEquals("Downloading 90%", dialog()!!.view!!.findViewById<TextView>(R.id.tvLoadingTips).text)
    }

    @Test
    fun badUrlShowsTheFailureToastAndCloses() {
        show(url + "files/none.png")
        runUntil { ShadowToast.shownToastCount() > 0 }
        // The failure toast names the HTTP status of the response.
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast())
        // Runs the posted dismissal before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        assertNull(downloaded)
    }

    @Test
    fun aServerThatNeverAnswersTimesOutAfterAMinute() {
        val timer = TestScheduler()
        // Timers on Rx's computation scheduler now move only when the test advances the
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // The socket stays open for the whole block: connections to it are accepted by the system
        // but never answered.
        ServerSocket(0).use { silent ->
            show("http://127.0.0.1:${silent.localPort}/files/red.png")
            // 59 s of virtual time, one second short of a minute, shows no toast yet.
            timer.advanceTimeBy(59, TimeUnit.SECONDS)
            assertEquals(0, ShadowToast.shownToastCount())
            // The timer fires on a worker thread, as Rx's own timer does.
            thread { timer.advanceTimeBy(1, TimeUnit.SECONDS) }.join()
            // The failure work posted to the main thread runs here, showing the toast and closing
            // the dialog.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(activity.getString(R.string.dialog_material_down_loading_failed), ShadowToast.getTextOfLatestToast())
            assertNull(dialog())
        }
    }
}
