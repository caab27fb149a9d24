/*
 * A settings screen on top of BaseActivity. start() launches it from any non-null context,
 * getLayoutId supplies its layout, and initData makes the back button finish the screen and sets
 * the title text.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity

class SetUpActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing.
            val intent = Intent(context ?: return, SetUpActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_up
    }
    override fun initData() {
        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.set_up_title)
    }

    /**
     * Left empty, so a retry does nothing on this screen.
     */
    override fun onRetry() {

    }

}
