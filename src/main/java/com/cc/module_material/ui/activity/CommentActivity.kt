/*
 * Collects feedback text, sends it as a JSON POST and closes on success. It also shows a native ad
 * when the shared banner controller supplies one. The submit button checks the text field first.
 * submitComment then reads the field again, builds the request body and subscribes through
 * CallbackObserver, whose callbacks show a toast. The ad is bound at once if the controller is
 * already showing, or later from its load listener.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ads.BannerAdController
import api.SuperWallpaperService
import com.android.common_base.bean.ApiResponse
import com.android.common_base.util.AppUtil
import com.android.common_base.util.ToastUtil
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.http.RetrofitClient
import com.google.gson.Gson
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.nativead.NativeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import defaultbanner.NativeAdHolder
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context ?: return, CommentActivity::class.java)
            context.startActivity(intent)
        }


        private fun onBackClick(activity: CommentActivity, view: View?) {
            activity.finish()
        }

        /**
         * Empty input shows a toast and sends nothing. Any non-empty text, including whitespace
         * only, goes on to submitComment.
         */
        private fun onSubmitClick(activity: CommentActivity, v: View?) {
            val content = activity.findViewById<EditText>(R.id.et_content).text.toString()
            if (!TextUtils.isEmpty(content)) {

                AppUtil.getVersionCode(activity)
                activity.submitComment()

            } else {

                ToastUtil.showToast("Please enter the content")

            }

        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_comment
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.comment_title)
        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener { onBackClick(this, it) }

        // When the manager returns null, no ad work happens here.
        val adController: BannerAdController? = AdvertisingManager.bannerAdManager.getBannerA()
        if (adController != null) {
            // If the controller is not yet showing, binding waits for its load callback; otherwise
            // the native ad is taken right away.
            if (!adController.isShowing) {
                adController.setOnLoadListener {
                    if (adController is NativeAdHolder) {
                        val nativeAd = adController.nativeAd
                        // The isFinishing check skips binding when the callback arrives after the
                        // activity has started closing.
                        if (nativeAd != null && !isFinishing) {
                            findViewById<NativeView>(R.id.native_view_ad).bindGoogleAd(nativeAd)
                            // Clearing nativeAd after binding hands the ad to this view once, so a
                            // later reader of the same controller gets null rather than the same
                            // ad.
                            adController.nativeAd = null
                        }
                    }
                }
            } else {
                if (adController is NativeAdHolder) {
                    val nativeAd = adController.nativeAd
                    if (nativeAd != null && !isFinishing) {
                        findViewById<NativeView>(R.id.native_view_ad).bindGoogleAd(nativeAd)
                        adController.nativeAd = null
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tv_comment_btn).setOnClickListener {
            onSubmitClick(
                this,
                it
            )
        }


    }


    fun submitComment() {

        val versionCode: Int = AppUtil.getVersionCode(this)
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        // Gson turns the map into one JSON object, for example {"version":"42","type":8,...}. Here
        // version is sent as a string while type stays a number.
        val params: HashMap<String, Any> = HashMap()
        params["appId"] = "YOUR_APP_ID"
        params["version"] = versionCode.toString()
        params["device"] = Build.DEVICE
        params["os"] = "Android"
        params["content"] = content
        params["type"] = 8
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(params)
        )


        // The network call runs off the main thread and results come back on the main thread, so
        // the callbacks may touch views directly. The subscription is tied to disposable.
        RetrofitClient.createService(SuperWallpaperService::class.java)
            .postComment(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackObserver<ApiResponse<String>>(
                    disposable,
                    object : ResultCallback<ApiResponse<String>> {
                        // On success the server's data string, if present, is shown as a toast and
                        // the screen closes. A null response or null data still closes it.
                        override fun onSuccess(data: ApiResponse<String>?) {

                            data?.data?.let { ToastUtil.showToast(it) }
                            finish()
                        }

                        // On error the screen stays open with the text intact, so the user can
                        // submit again.
                        override fun onError(errorMessage: String?) {
                            ToastUtil.showToast(errorMessage)
                        }

                    })
            )


    }


    override fun onRetry() {}


}
