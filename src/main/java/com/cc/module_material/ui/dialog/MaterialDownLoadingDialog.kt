/*
 * Shows a non-cancelable loading dialog that downloads a wallpaper preview file while it preloads
 * an ad and counts a percentage from 0 to 90. initView starts the ad preload, the Lottie
 * animation, the download, the counter coroutine and a 60-second failure timeout. The download
 * callback and the counter share downloadFinished and ready, and the listener's onDownloaded is
 * reached from whichever of the two completes second, only while the dialog is showing. Dismissing
 * pauses and destroys the download manager and disposes the timeout, and onDismiss cancels the
 * coroutine scope.
 */
package com.cc.module_material.ui.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.android.common_base.util.CacheUtil
import com.android.common_base.util.LottieUtils
import com.android.common_base.util.ToastUtil
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.base.BaseDialog
import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import com.dalvano.module_advertising.AdvertisingManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * adType 0 selects the interstitial ad manager, and any other value selects the rewarded one;
 * style decides the saved file name.
 */
open class MaterialDownLoadingDialog(val style:Int,var adType:Int,val url:String,var downloadListener: DownloadListener) : BaseDialog(), CoroutineScope by MainScope() {


    /**
     * Set true on download success or when url is empty; read by the counter both to speed up and
     * to decide whether it delivers the result.
     */
    var downloadFinished = false
    /**
     * Becomes true only after the counter passes 90, so a finished download delivers immediately
     * only if the counter is already done.
     */
    var ready = false
    var downloadManager: DownloadManager? = null
    var adShown = false
    /**
     * Milliseconds between counter steps: 111 at start, cut to 1 for the fast finish.
     */
    var delay = 0L
    var timeoutDisposable: Disposable? = null
    /**
     * Stays empty when style matches neither the video nor the image type.
     */
    var savedPath = ""

    interface DownloadListener{
        fun onStart()
        fun onDownloaded(dialog: MaterialDownLoadingDialog, path:String)
    }

    companion object{
        /**
         * An instance already registered under the tag is reused with its original url and
         * listener, so the arguments of a later call are ignored; if it is already added, nothing
         * happens.
         */
        fun show(fragmentManager: FragmentManager,style:Int,adType:Int,url:String,downloadListener: DownloadListener){
            val instance = if (fragmentManager.findFragmentByTag("MaterialDownLoadingDialog") != null){
                fragmentManager.findFragmentByTag("MaterialDownLoadingDialog") as MaterialDownLoadingDialog
            } else {
                MaterialDownLoadingDialog(style,adType,url,downloadListener)
            }
            if (instance.isAdded) return
            instance.apply {
                setHorizontalMargin(50)
                setCanceledOnTouchOutside(false)
                show(fragmentManager,"MaterialDownLoadingDialog")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_material_down_loading
    }


    override fun applyWindowParams() {
        super.applyWindowParams()
        // Clearing the key listener and disabling cancel keeps system back and outside taps from
        // cancelling the dialog mid-download.
        dialog!!.setOnKeyListener(null)
        dialog!!.setCancelable(false)
    }

    override fun initView() {
        super.initView()
        preloadAd()
        showLoadingAnimation()
        startDownload()
        startProgressAnimation()
        dialog?.setOnKeyListener(null)
        // Only dismiss or an outside call to disposeTimeout stops this timer, so a dialog still
        // open after 60 s toasts the failure text and closes, even if onDownloaded already ran.
        scheduleTimeout {
            ToastUtil.showShortFormatted(getString(R.string.dialog_material_down_loading_failed))
            dismiss()
        }
    }


    private fun preloadAd(){
        when(adType){
            0 ->{
                val adController = AdvertisingManager.instance.interstitialAdManager.currentAd()
                if (adController != null && !adController.isShowing) adController.load()
            }
            else ->{
                val adController = AdvertisingManager.instance.rewardedAdManager.currentAd()
                if (adController != null && !adController.isShowing) adController.load()
            }
        }
        // Reset so the counter's fast path needs the ad to be seen showing again during this
        // dialog.
        adShown = false
    }

    private fun startDownload(){
        downloadListener.onStart()
        val saveDir = File(context?.filesDir, "Download")
        if (style == MaterialConstants.typeVideo){
            savedPath = "${saveDir.absolutePath}/VideoWallpaperPreview.mp4"
        } else if (style == MaterialConstants.typeImage){
            savedPath = "${saveDir.absolutePath}/ImgWallpaperPreview.jpg"
        }


        if (!saveDir.exists()) {
            saveDir.mkdir()
        }
        // Removes any earlier preview at the same path, so an older file is not handed on as this
        // download.
        CacheUtil.deleteFileByPath(savedPath)
        // With no url the download counts as finished at once: the listener gets an empty path if
        // the counter is already done; otherwise the counter delivers savedPath later.
        if (TextUtils.isEmpty(url)){
            downloadFinished = true
            if (ready && dialog?.isShowing == true){
                downloadListener.onDownloaded(this@MaterialDownLoadingDialog,"")
            }
            return
        }
        val request = DownloadInfo.Builder()
            .setUrl(url)
            .setPath(savedPath)
            .build()
        request.setDownloadListener(object: com.ixuea.android.downloader.callback.DownloadListener {
            override fun onDownloadSuccess() {
                downloadFinished = true
                if (ready && dialog?.isShowing == true){
                    downloadListener.onDownloaded(this@MaterialDownLoadingDialog,savedPath)
                }
            }

            override fun onWaited() {

            }

            override fun onPaused() {

            }

            override fun onStart() {
                downloadFinished = false
            }

            override fun onDownloading(progress: Long, size: Long) {

            }

            // On failure the listener is never told; the dialog just toasts the message and closes
            // if still attached.
            override fun onDownloadFailed(e: DownloadException) {
                ToastUtil.showShortFormatted(e.message)
                if (isAdded) dismiss()
            }

            override fun onRemoved() {

            }

        })

        // If no manager is returned, nothing downloads and the dialog ends only through the
        // timeout or a dismiss.
        downloadManager = DownloadService.getDownloadManager(context)?.apply {
            this.download(request)
        }
    }


    private fun showLoadingAnimation(){
        LottieUtils.playAnimation(view?.findViewById<LottieAnimationView>(R.id.lottieAnimationLoading),"wallpaper_detail_down_loading")
    }


    /**
     * Trace: count runs 0 to 91 with one delay per step, so at 111 ms the loop takes about 91 ×
     * 111 ≈ 10.1 s; once the fast path starts after 30%, the remaining steps take about 1 ms each.
     */
    private fun startProgressAnimation(){
        launch {
            ready = false
            var count = 0
            delay = 111L
            fun updateTips(){
                context?.apply {
                    view?.findViewById<TextView>(R.id.tvLoadingTips)!!.text = String.format(getString(R.string.dialog_wallpaper_down_loading),"$count%")
                }
            }

            withContext(Dispatchers.Main){ updateTips() }
            while (true){
                // adShown is only ever set to true here, so an ad seen once keeps the fast path
                // on.
                if (adType == 0){
                    val adController = AdvertisingManager.instance.interstitialAdManager.currentAd()
                    if (adController != null && adController.isShowing){
                        adShown = true
                    }
                } else {
                    val adController = AdvertisingManager.instance.rewardedAdManager.currentAd()
                    if (adController != null && adController.isShowing){
                        adShown = true
                    }
                }
                // Speed up the remaining progress once the download and the ad are both done
                if (downloadFinished && dialog?.isShowing == true && adShown && count > 30){
                    delay = 1L
                }
                delay(delay)
                count++
                if (count > 90) break
                withContext(Dispatchers.Main){ updateTips() }
            }
            // Delivers here only when the download finished first; otherwise onDownloadSuccess
            // delivers once it sees ready.
            ready = true
            if (downloadFinished && dialog?.isShowing == true){
                downloadListener.onDownloaded(this@MaterialDownLoadingDialog,savedPath)
            }
        }
    }


    /**
     * Public so the listener can stop the 60-second timer after receiving the file.
     */
    fun disposeTimeout() {
        timeoutDisposable?.dispose()
        timeoutDisposable = null
    }


    /**
     * Each call disposes the previous timer in onSubscribe, so at most one timeout stays pending;
     * block runs on the main thread when the timer completes.
     */
    fun scheduleTimeout(block: () -> Unit){
        Observable.timer((1000*60).toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Long>{
                override fun onSubscribe(d: Disposable) {
                    disposeTimeout()
                    timeoutDisposable = d
                }

                override fun onNext(t: Long) {

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    block()
                }

            })

    }


    override fun onKeyBack(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        downloadManager?.pauseAll()
        downloadManager?.onDestroy()
        return super.onKeyBack(dialog, keyCode, event)
    }

    /**
     * Stops the download and the timeout before the base dismiss, so no callback or timer fires
     * against the closed dialog.
     */
    override fun dismiss() {
        downloadManager?.pauseAll()
        downloadManager?.onDestroy()
        disposeTimeout()
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Ends the progress loop, which would otherwise outlive the closed dialog.
        cancel()
    }
}
