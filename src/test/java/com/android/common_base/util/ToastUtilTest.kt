package com.android.common_base.util

import android.os.Looper
import com.android.common_base.CommonBaseApp
import org.junit.Assert.assertEquals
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
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun aToastAskedForOffTheMainThreadShowsWhenTheMainThreadRuns() {
        thread { ToastUtil.showShortAsync("later") }.join()
        assertEquals(0, ShadowToast.shownToastCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("later", ShadowToast.getTextOfLatestToast())
    }
}
