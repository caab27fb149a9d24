package com.cc.module_material.http;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes a ResultCallback to an Observable: each item goes to onSuccess, a failure to onError
 * with its message. The subscription joins the given CompositeDisposable, so clearing it cancels
 * the request.
 */
public class CallbackObserver<T> implements Observer<T> {

    private final CompositeDisposable disposable;
    private final ResultCallback<T> callback;

    public CallbackObserver(CompositeDisposable disposable, ResultCallback<T> callback) {
        this.disposable = disposable;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null container is allowed; the subscription then cannot be cancelled through it.
        if (disposable != null) {
            disposable.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Only the message is passed on, and it may be null.
        callback.onError(e.getMessage());
    }

    /**
     * Completion needs no callback, since onNext has already delivered each result.
     */
    @Override
    public void onComplete() {
    }
}
