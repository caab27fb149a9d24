package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;

/**
 * An extension of {@link io.reactivex.f_2} with a disposable.
 */
public interface a_2 extends io.reactivex.f_2, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    io.reactivex.f_2 d();
}
