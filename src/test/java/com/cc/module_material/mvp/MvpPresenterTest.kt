/*
 * Checks that MvpPresenter passes calls to an attached view, lets the view's own exceptions
 * through, turns calls into no-ops after detachView and keeps no strong reference to a detached
 * view. The view double counts showProgress calls and throws from onError.
 */
package com.cc.module_material.mvp

import com.uber.autodispose.AutoDisposeConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.lang.ref.WeakReference

class MvpPresenterTest {

    private class View : MvpView {
        var shown = 0
        override fun showProgress() { shown++ }
        override fun <T> bindAutoDispose(): AutoDisposeConverter<T>? = null
        override fun hideProgress() {}
        override fun onError(throwable: Throwable?) { throw IllegalStateException("view failed") }
    }

    @Test
    fun viewIsReachedUntilDetached() {
        val presenter = MvpPresenter<MvpView>()
        val view = View()
        presenter.attachView(view)
        presenter.view!!.showProgress()
        assertEquals(1, view.shown)
        // the view's own exception, not the reflection wrapper
        assertThrows(IllegalStateException::class.java) { presenter.view!!.onError(null) }
        presenter.detachView()
        // A second detach is accepted without error.
        presenter.detachView()
        // view stays non-null after detaching, and calls on it are dropped, so the count stays 1.
        presenter.view!!.showProgress()
        assertEquals(1, view.shown)
        assertFalse(presenter.isViewAttached())
    }

    /**
     * Creating the view in its own function leaves no local reference to it in the test, so only
     * the presenter could keep it alive.
     */
    private fun attachAndDetach(presenter: MvpPresenter<MvpView>): WeakReference<View> {
        val view = View()
        presenter.attachView(view)
        presenter.detachView()
        return WeakReference(view)
    }

    @Test
    fun aDetachedViewIsNotKeptAlive() {
        val presenter = MvpPresenter<MvpView>()
        val view = attachAndDetach(presenter)
        // Up to 50 rounds of gc with 10 ms sleeps give the collector time to clear the weak
        // reference.
        repeat(50) { if (view.get() != null) { System.gc(); Thread.sleep(10) } }
        assertNull(view.get())
        presenter.view!!.showProgress()
    }
}
