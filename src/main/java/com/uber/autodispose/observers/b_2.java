package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.v_2;

/**
 * An extension of {@link v_2} with a disposable.
 */
public interface b_2<T> extends v_2<T>, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    v_2<? super T> d();
}
