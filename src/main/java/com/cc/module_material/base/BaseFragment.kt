/*
 * Abstract data-binding fragment base that inflates the subclass layout into a binding, keeps an
 * RxJava CompositeDisposable and can receive EventBus events. onCreateView builds the binding,
 * replaces the disposable and registers with the bus once; onActivityCreated then runs initView
 * and initData, so both can use binding. Every lifecycle callback the proxy needs, including
 * hidden and user-visible changes, is forwarded to an ImmersionProxy created with this fragment.
 * The ImmersionOwner hooks are left empty and immersionBarEnabled returns false. Main-thread
 * events go through onEvent to handleEvent, and onDestroy unregisters and drops the disposable.
 */
package com.cc.module_material.base

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.android.common_base.event.EventInfo
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment base built on data binding; lifecycle callbacks are forwarded to
 * ImmersionProxy.
 */
abstract class BaseFragment<DB : ViewDataBinding> : Fragment(), ImmersionOwner {

    var disposable: CompositeDisposable? = null
    var dialog: Dialog? = null

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DB

    /**
     * Built once per fragment instance, so its state survives view recreation.
     */
    private val lifecycleHelper = ImmersionProxy(this)

    /**
     * Clears without disposing, so the container stays usable until onCreateView replaces it.
     */
    open fun clearDisposable() {
        if (this.disposable != null) {
            this.disposable!!.clear()
        }
    }

    /**
     * Subclass setup runs before super and before the proxy sees this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initView()
        initData()
        super.onActivityCreated(savedInstanceState)
        lifecycleHelper.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleHelper.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Ties binding observers to the view, so they stop with a destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner
        // Recreated on every onCreateView; the earlier view's container is disposed first.
        disposable?.dispose()
        disposable = CompositeDisposable()
        lifecycleHelper.onCreate(savedInstanceState)
        // Registers when the view is first created; a recreated view finds it registered until
        // onDestroy.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return binding.root
    }

    /**
     * Cleanup waits for onDestroy, not onDestroyView, so subscriptions and event handling continue
     * while the view is gone, until the view is created again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        clearDisposable()
        disposable = null
        lifecycleHelper.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(info: EventInfo<*>?) {
        handleEvent(info)
    }

    open fun handleEvent(info: EventInfo<*>?) {}
    /**
     * Read both at registration and in onDestroy, so it should keep returning the same value.
     */
    open fun useEventBus(): Boolean {
        return true
    }

    override fun onLazyAfterView() {

    }

    /**
     * Returns false, so this base never asks for an immersion bar itself.
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    abstract fun getLayoutId(): Int
    abstract fun initData()

    abstract fun initView()

    open fun getRefreshLayout(): SmartRefreshLayout? {
        return null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifecycleHelper.onHiddenChanged(hidden)
    }

    override fun onInvisible() {

    }

    override fun initImmersionBar() {

    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper.onPause()
    }

    override fun onLazyBeforeView() {

    }

    open fun onLazyInit() {

    }

    open fun finishRefresh() {
        getRefreshLayout()?.finishRefresh()
    }

    /**
     * Finishes load-more only while loading, so an ongoing refresh is left alone.
     */
    open fun finishLoadMore() {
        getRefreshLayout()?.run {
            if (isLoading()) {
                finishLoadMore()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleHelper.setUserVisibleHint(isVisibleToUser)
    }

    override fun onVisible() {

    }
}
