/*
 * Checks AutoDispose's Android scope providers under Robolectric. bind subscribes to a new
 * PublishSubject through autoDisposable for a scope and returns the subject, so hasObservers()
 * tells whether the binding still holds, while an error from binding lands in the shared error
 * field. The view test ties a scope to attach and detach, the lifecycle test to a
 * LifecycleRegistry moved by hand, and the last test to MainThreadPlugins' override and lockdown.
 */
package com.uber.autodispose.android

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.OutsideScopeException
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.ArchLifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleEndedException
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoDisposeAndroidTest {
    /**
     * The latest error any bind received; it is not cleared between binds.
     */
    private var error: Throwable? = null

    /** Subscribes to a new subject within [scope]; the subject tells whether the binding holds. */
    private fun bind(scope: ScopeProvider) = PublishSubject.create<Int>()
        .also { it.`as`(autoDisposable<Int>(scope)).subscribe({}, { e -> error = e }) }

    @Test
    fun viewScopeEndsOnDetachAndRefusesADetachedView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FrameLayout(activity)
        bind(ViewLifecycleScopeProvider.from(view))
        // The view is not attached yet, so binding fails with OutsideScopeException.
        assertTrue(error is OutsideScopeException)
        activity.setContentView(view)
        val bound = bind(ViewLifecycleScopeProvider.from(view))
        assertTrue(bound.hasObservers())
        (view.parent as FrameLayout).removeView(view)
        assertFalse(bound.hasObservers())
    }

    @Test
    fun lifecycleScopeEndsOnTheCorrespondingEvent() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        // Moves the registry to RESUMED so the provider's default end is ON_PAUSE.
        listOf(Event.ON_CREATE, Event.ON_START, Event.ON_RESUME).forEach(owner.registry::handleLifecycleEvent)
        val provider = ArchLifecycleScopeProvider.from(owner)
        assertEquals(Event.ON_RESUME, provider.peekLifecycle())
        // Ends on ON_PAUSE, the event matching ON_RESUME; the second binding is told to end on
        // ON_DESTROY.
        val untilPause = bind(provider)
        val untilDestroy = bind(ArchLifecycleScopeProvider.from(owner, Event.ON_DESTROY))
        owner.registry.handleLifecycleEvent(Event.ON_PAUSE)
        assertFalse(untilPause.hasObservers())
        owner.registry.handleLifecycleEvent(Event.ON_STOP)
        assertTrue(untilDestroy.hasObservers())
        owner.registry.handleLifecycleEvent(Event.ON_DESTROY)
        assertFalse(untilDestroy.hasObservers())
        // Binding after ON_DESTROY fails with LifecycleEndedException.
        bind(provider)
        assertTrue(error is LifecycleEndedException)
    }

    @Test
    fun mainThreadPluginOverridesTheDefaultUntilLocked() {
        MainThreadPlugins.setOnCheckMainThread { false }
        assertFalse(MainThreadPlugins.onCheckMainThread { true })
        MainThreadPlugins.reset()
        assertTrue(MainThreadPlugins.onCheckMainThread { true })
        MainThreadPlugins.lockdown()
        assertThrows(IllegalStateException::class.java) { MainThreadPlugins.setOnCheckMainThread(null) }
        // Lockdown is cleared through the field so later tests can set the plugin again.
        MainThreadPlugins.lockdown = false
    }
}
