package com.uber.autodispose.observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An extension of {@link Observer} with a disposable.
 */
public interface DelegatingObserver<T> extends Observer<T>, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    Observer<? super T> delegateObserver();
}
