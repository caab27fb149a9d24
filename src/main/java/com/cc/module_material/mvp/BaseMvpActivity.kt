/*
 * Gives MVP screens a presenter slot and an AutoDispose converter that ends Rx subscriptions at
 * ON_DESTROY. On destroy, the presenter's view is detached before the base class finishes tearing
 * down.
 */
package com.cc.module_material.mvp

import androidx.lifecycle.Lifecycle
import com.cc.module_material.base.BaseActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseMvpActivity<T : MvpPresenter<*>> : BaseActivity(), MvpView {

    /**
     * p层
     */
    var presenter: T? = null

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider
                .from(this, Lifecycle.Event.ON_DESTROY)
        )
    }

    override fun onRetry() {}


    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
