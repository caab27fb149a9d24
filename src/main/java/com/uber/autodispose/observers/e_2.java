package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.q_2;

import streams.Subscriber;
import streams.Subscription;

/**
 * An extension of {@link q_2} that is also a {@link Subscription} and a disposable.
 */
public interface e_2<T> extends q_2<T>, Subscription, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return subscriber
     */
    Subscriber<? super T> i();
}
