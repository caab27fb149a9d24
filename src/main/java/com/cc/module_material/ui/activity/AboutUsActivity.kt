/*
 * Shows a static about screen with a title, a back button that finishes the activity, and the app
 * name and version, all set when the screen initialises.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.common_base.util.AppUtil
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity

/**
 *  关于我们页面
 */
class AboutUsActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context returns early, so no intent is built and nothing starts.
            val intent = Intent(context ?: return, AboutUsActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.setup_about_us_name)
        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener { onBackClick(it) }

        findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        // The version name from AppUtil fills the %s slot, giving text such as "Version : 1.2.0".
        findViewById<TextView>(R.id.tv_app_version).text =
            String.format("Version : %s", AppUtil.getVersionName(this))


    }

    private  fun onBackClick(view: View?) {
        finish()
    }


    override fun onRetry() {}


}
