package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.n0_2;

/**
 * An extension of {@link n0_2} with a disposable.
 */
public interface d<T> extends n0_2<T>, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    n0_2<? super T> d();
}
