package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;

/**
 * An extension of {@link io.reactivex.CompletableObserver} with a disposable.
 */
public interface DelegatingCompletableObserver extends io.reactivex.CompletableObserver, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    io.reactivex.CompletableObserver delegateObserver();
}
