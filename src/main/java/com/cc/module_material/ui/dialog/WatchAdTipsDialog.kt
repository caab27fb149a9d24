/*
 * Shows a tip dialog about watching an ad, with a close icon and a confirm button. show hands back
 * the instance, whether existing or new, so the caller can attach result; confirm only forwards
 * null through result and leaves closing to the close icon or the caller.
 */
package com.cc.module_material.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cc.module_material.R
import com.cc.module_material.base.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class WatchAdTipsDialog : BaseDialog(), CoroutineScope by MainScope() {


    companion object{
        fun show(fragmentManager: FragmentManager): WatchAdTipsDialog {
            val instance = if (fragmentManager.findFragmentByTag("WatchAdTipsDialog") != null){
                fragmentManager.findFragmentByTag("WatchAdTipsDialog") as WatchAdTipsDialog
            } else {
                WatchAdTipsDialog()
            }
            // An instance that is already added is returned without showing it a second time.
            if (instance.isAdded) return instance
            instance.apply {
                setHorizontalMargin(30)
                show(fragmentManager,"WatchAdTipsDialog")
            }
            return instance
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_watch_ad_tips_layout
    }

    override fun initView() {
        super.initView()
        view?.findViewById<ImageView>(R.id.ivCloseBtn)!!.setOnClickListener { onCloseClicked(it) }
        view?.findViewById<TextView>(R.id.tvConfirmBtn)!!.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    private fun onConfirmClicked(view: View){
        // Does nothing when no result is set, and the dialog stays open.
        result?.onResult(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
