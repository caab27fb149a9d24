package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

/**
 * An extension of {@link SingleObserver} with a disposable.
 */
public interface DelegatingSingleObserver<T> extends SingleObserver<T>, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return observer
     */
    SingleObserver<? super T> delegateObserver();
}
