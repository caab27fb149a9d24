package com.uber.autodispose.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * An extension of {@link FlowableSubscriber} that is also a {@link Subscription} and a disposable.
 */
public interface DelegatingSubscriber<T> extends FlowableSubscriber<T>, Subscription, Disposable {

    /**
     * Get the actual, wrapped, delegate consumer for this observer.
     *
     * @return subscriber
     */
    Subscriber<? super T> delegateSubscriber();
}
