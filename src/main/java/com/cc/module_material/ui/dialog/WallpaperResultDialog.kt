/*
 * Shows a bottom-anchored, non-cancelable result sheet holding a native ad, which only its close
 * icon dismisses. show reuses a fragment already registered under the tag and returns early if it
 * is attached, so repeated calls never stack sheets.
 */
package com.cc.module_material.ui.dialog

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.cc.module_material.R
import com.cc.module_material.base.BaseDialog
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.nativead.NativeView

class WallpaperResultDialog : BaseDialog() {

    companion object{
        fun show(fm:FragmentManager){
            val dialog = if (fm.findFragmentByTag("WallpaperResultDialog") != null){
                fm.findFragmentByTag("WallpaperResultDialog") as WallpaperResultDialog
            } else {
                WallpaperResultDialog()
            }
            if (dialog.isAdded) return
            dialog.apply {
                setGravityBottom(true)
                setCanceledOnTouchOutside(false)
                show(fm, "WallpaperResultDialog")
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_wallpaper_result_layout
    }


    override fun applyWindowParams() {
        super.applyWindowParams()
        // Without a key listener and with cancel disabled, back and outside taps leave the sheet
        // open.
        dialog!!.setOnKeyListener(null)
        dialog!!.setCancelable(false)
    }

    override fun initView() {
        super.initView()
        bindNativeAd()
        view?.findViewById<ImageView>(R.id.iv_close_btn)!!.setOnClickListener { onCloseClicked(it) }
    }


    private fun bindNativeAd(){
        // Loads the ad model's result-page ad into the native view each time the view is built.
        view?.findViewById<NativeView>(R.id.native_view_ad)!!.loadAd(AdvertisingManager.instance.adModel.resultPageAd())
    }


    private fun onCloseClicked(view: View){
        dismiss()
    }

}
