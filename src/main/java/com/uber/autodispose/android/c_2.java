package com.uber.autodispose.android;

import android.view.View;

import androidx.annotation.RestrictTo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * An internal {@link Observable} implementation that publishes Android {@linkplain
 * d view attach events} to downstream observers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class c_2 extends Observable<d> {
    private final View a;

    public c_2(View view) {
        this.a = view;
    }

    @Override public void subscribeActual(Observer<? super d> observer) {
        a_2 listener = new a_2(a, observer);
        // onSubscribe comes first, so the observer already holds the disposable before any onError
        // or onNext reaches it.
        observer.onSubscribe(listener);
        if (!com.uber.autodispose.android.internal.AutoDisposeAndroidUtil.isMainThread()) {
            // On a failed check the observer gets only this error, and no listener is added to the
            // view.
            observer.onError(new IllegalStateException("Views can only be bound to on the main thread!"));
            return;
        }
        if (a.isAttachedToWindow()) {
            observer.onNext(d.ATTACH);
        }
        a.addOnAttachStateChangeListener(listener);
        // The observer may dispose inside the onNext above. onDispose then ran before the listener
        // was added, so the listener is removed here to keep it off the view.
        if (listener.isDisposed()) {
            a.removeOnAttachStateChangeListener(listener);
        }
    }

    public static final class a_2 extends MainThreadDisposable
            implements View.OnAttachStateChangeListener {

        private final View b;
        private final Observer<? super d> c;

        public a_2(View view, Observer<? super d> observer) {
            this.b = view;
            this.c = observer;
        }

        @Override public void onDispose() {
            b.removeOnAttachStateChangeListener(this);
        }

        @Override public void onViewAttachedToWindow(View v) {
            // Attach or detach callbacks that arrive after disposal are dropped.
            if (!isDisposed()) {
                c.onNext(d.ATTACH);
            }
        }

        @Override public void onViewDetachedFromWindow(View v) {
            if (!isDisposed()) {
                c.onNext(d.DETACH);
            }
        }
    }
}
