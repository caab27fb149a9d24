/*
 * Checks two dialogs shown on a plain FragmentActivity through their show helpers.
 * WatchAdTipsDialog reports its confirm button to the listener set with setOnDialogListener and
 * closes on its close button; WallpaperResultDialog holds a native ad and closes on its button.
 * tap clicks a view inside the dialog and then runs the main looper, so fragment transactions and
 * posted work finish before the next check.
 */
package com.cc.module_material.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.common_base.CommonBaseApp
import com.cc.module_material.R
import com.cc.module_material.base.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class TipsAndResultDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(dialog: BaseDialog, id: Int) {
        dialog.view!!.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun watchAdTipsConfirmReportsToItsListenerAndCloseCloses() {
        val confirmed = mutableListOf<Any?>()
        var dismissed = false
        val dialog = WatchAdTipsDialog.show(fm)
        dialog.setOnDialogListener(object : BaseDialog.OnDialogListener {
            override fun onConfirm(data: Any?) {
                confirmed += data
            }

            override fun onDismiss() {
                dismissed = true
            }
        })
        // The listener is set after show returns. This idle adds the dialog so its views exist
        // before the first tap.
        idle()
        tap(dialog, R.id.tvConfirmBtn)
        // The confirm button passes null as its data, exactly once.
        assertEquals(listOf<Any?>(null), confirmed)
        assertTrue(dialog.isAdded) // the receiver closes it
        tap(dialog, R.id.ivCloseBtn)
        assertTrue(dismissed)
        // Closing removes the dialog from the fragment manager as well as telling the listener.
        assertNull(fm.findFragmentByTag("WatchAdTipsDialog"))
        // Closing does not count as a confirm.
        assertEquals(1, confirmed.size)
    }

    @Test
    fun resultDialogShowsTheNativeAdAndClosesByItsButton() {
        WallpaperResultDialog.show(fm)
        idle()
        // The dialog is found by the tag it was added under.
        val dialog = fm.findFragmentByTag("WallpaperResultDialog") as WallpaperResultDialog
        val ad = dialog.view!!.findViewById<View>(R.id.native_view_ad)
        // The native ad layout from the advertising module sits inside the dialog's ad view.
        assertNotNull(ad.findViewById(com.dalvano.module_advertising.R.id.view_ad_layout))
        tap(dialog, R.id.iv_close_btn)
        assertNull(fm.findFragmentByTag("WallpaperResultDialog"))
    }
}
