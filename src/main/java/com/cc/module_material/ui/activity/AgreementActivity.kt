/*
 * Opens a web page for an agreement chosen by an intent extra. Only the privacy type sets a title
 * and loads a URL; any other value leaves the default title and an empty WebView.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.android.common_base.util.WebViewHelper
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar

/**
 *  协议界面
 */
open class AgreementActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, agreementUrl: String) {
            // A null context returns early. The URL argument is stored under the agreement-type
            // extra key, and initData compares that value with agreementPrivacy.
            val intent = Intent(context ?: return, AgreementActivity::class.java).putExtra(
                MaterialConstants.extraAgreementType,
                agreementUrl
            )
            context.startActivity(intent)
        }
    }

    var agreementType: String? = MaterialConstants.agreementPrivacy


    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun initData() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init()
        // This overwrites the field's default, so a missing extra makes the value null and neither
        // privacy branch runs.
        agreementType = intent.getStringExtra(MaterialConstants.extraAgreementType)
        if (agreementType == MaterialConstants.agreementPrivacy) {
            findViewById<TextView>(R.id.tv_title).text =
                getString(R.string.agreement_privacy_title)
        }
        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener { finish() }
        // The helper is applied before loadUrl, so whatever it sets is in place when the page
        // loads.
        WebViewHelper.setupWebView(findViewById(R.id.wv_agreement), null)
        if (agreementType == MaterialConstants.agreementPrivacy) {
            findViewById<WebView>(R.id.wv_agreement).loadUrl(MaterialConstants.privacyPolicyUrl)
        }
    }


    override fun onRetry() {}
}
