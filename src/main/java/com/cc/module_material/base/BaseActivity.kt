/*
 * Abstract activity base that locks portrait orientation, pans the window for the soft keyboard,
 * inflates the layout named by the subclass and owns an RxJava CompositeDisposable for the
 * activity's lifetime. onCreate runs setContentView(getLayoutId()) and creates the disposable
 * before calling initData, so subclasses can find views and add subscriptions there. When
 * useEventBus() is true the activity registers with the default EventBus; events reach onEvent on
 * the main thread and are handed to handleEvent. onDestroy undoes this setup: it clears and nulls
 * the disposable and unregisters from the bus. The refresh helpers do nothing unless
 * getRefreshLayout is overridden to return a layout.
 */
package com.cc.module_material.base

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.common_base.R
import com.android.common_base.event.EventInfo
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import language.MultiLanguageManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity:AppCompatActivity() {
    var disposable: CompositeDisposable? = null

    var dialog: Dialog? = null

    /**
     * Uses clear rather than dispose, so the same container still accepts new subscriptions
     * afterwards.
     */
    open fun clearDisposable() {
        if (this.disposable != null) {
            this.disposable!!.clear()
        }
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_83)
            .statusBarDarkFont(false)
            .init()
    }

    open fun finishRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout()!!.finishRefresh()
        }
    }

    /**
     * Only acts when isLoading() reports true on the refresh layout, so screens without one are skipped.
     */
    open fun finishLoadMore() {
        if (getRefreshLayout() != null) {
            // Calling finishLoadMore only while loading leaves a layout that is just refreshing
            // untouched.
            if (getRefreshLayout()!!.isLoading()) {
                getRefreshLayout()!!.finishLoadMore()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(getLayoutId())
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        // Must exist before initData, because subclasses may add subscriptions there.
        disposable = CompositeDisposable()
        initData()
        // Attached after initData; onDestroy detaches it before anything else.
        MultiLanguageManager.getInstance()!!.attachBaseContext(this)

        initImmersionBar()
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()

    open fun getRefreshLayout(): SmartRefreshLayout? {
        return null
    }

    /**
     * After this the disposable is null, so any later add must use a null-safe call.
     */
    public override fun onDestroy() {
        MultiLanguageManager.getInstance()!!.detach(this)
        super.onDestroy()
        disposable?.clear()
        disposable = null

        // useEventBus must answer the same here as in onCreate, so that registration and
        // unregistration pair up.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The EventInfo<*> parameter takes every EventInfo posted to the default bus, whatever its
     * type argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(info: EventInfo<*>?) {
        handleEvent(info)
    }

    open fun onRetry(){

    }

    open fun handleEvent(info: EventInfo<*>?) {}
    open fun useEventBus(): Boolean {
        return true
    }

}
