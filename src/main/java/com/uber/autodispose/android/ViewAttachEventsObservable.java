/*
 * Turns a view's attach and detach callbacks into ATTACH and DETACH events for each subscriber.
 * Each subscription gets its own Listener. The Listener is both the callback registered on the
 * view and the Disposable given to the observer, and disposing it unregisters the callback.
 */
package com.uber.autodispose.android;

import android.view.View;

import androidx.annotation.RestrictTo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * An internal {@link Observable} implementation that publishes Android {@linkplain
 * ViewLifecycleEvent view attach events} to downstream observers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class ViewAttachEventsObservable extends Observable<ViewLifecycleEvent> {
    private final View view;

    public ViewAttachEventsObservable(View view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super ViewLifecycleEvent> observer) {
        Listener listener = new Listener(view, observer);
        // onSubscribe runs first so the observer holds a Disposable even when the thread check
        // then fails.
        observer.onSubscribe(listener);
        if (!com.uber.autodispose.android.internal.AutoDisposeAndroidUtil.isMainThread()) {
            observer.onError(new IllegalStateException("Views can only be bound to on the main thread!"));
            return;
        }
        // An already-attached view gets ATTACH at once, since no attach callback would fire for
        // it.
        if (view.isAttachedToWindow()) {
            observer.onNext(ViewLifecycleEvent.ATTACH);
        }
        view.addOnAttachStateChangeListener(listener);
        // If the observer disposed during that onNext, onDispose ran before the listener was
        // added, so the listener is removed here.
        if (listener.isDisposed()) {
            view.removeOnAttachStateChangeListener(listener);
        }
    }

    public static final class Listener extends MainThreadDisposable
            implements View.OnAttachStateChangeListener {

        private final View view;
        private final Observer<? super ViewLifecycleEvent> observer;

        public Listener(View view, Observer<? super ViewLifecycleEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override public void onViewAttachedToWindow(View v) {
            // Callbacks arriving after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(ViewLifecycleEvent.ATTACH);
            }
        }

        @Override public void onViewDetachedFromWindow(View v) {
            if (!isDisposed()) {
                observer.onNext(ViewLifecycleEvent.DETACH);
            }
        }
    }
}
