/*
 * Checks ToastUtil's plain, formatted and extension toasts, that a toast asked for on a worker
 * thread waits for the main looper, and that a view set from a layout still backs later toasts
 * after a garbage collection.
 */
package com.android.common_base.util

import android.os.Looper
import android.view.View
import com.android.common_base.CommonBaseApp
import com.cc.superwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class ToastUtilTest {

    @Test
    fun toastsShowTheTextTheScreensGive() {
        ToastUtil.showToast("Please enter the content")
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast())
        ToastUtil.showShortFormatted("%d of %d", 1, 2)
        assertEquals("1 of 2", ShadowToast.getTextOfLatestToast())
        "done".showToast()
        assertEquals("done", ShadowToast.getTextOfLatestToast())
        // Each of the three calls above counts as one shown toast.
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun aToastAskedForOffTheMainThreadShowsWhenTheMainThreadRuns() {
        thread { ToastUtil.showShortAsync("later") }.join()
        // The worker thread has finished, yet nothing shows until the main looper runs its posted
        // work.
        assertEquals(0, ShadowToast.shownToastCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("later", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aViewSetFromALayoutOutlivesGarbageCollection() {
        ToastUtil.setViewFromLayout(R.layout.view_list_empty_layout)
        System.gc()
        ToastUtil.showShort("custom")
        // Clears the custom view so later toasts go back to plain text; the toast already shown
        // keeps its view.
        ToastUtil.setView(null)
        assertNotNull(ShadowToast.getLatestToast().view?.findViewById<View>(R.id.tv_content))
    }
}
