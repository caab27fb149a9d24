package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;

/**
 * An extension of {@link MaybeObserver} with a disposable.
 */
public interface DelegatingMaybeObserver<T> extends MaybeObserver<T>, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    MaybeObserver<? super T> delegateObserver();
}
