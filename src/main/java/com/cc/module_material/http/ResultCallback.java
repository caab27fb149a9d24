package com.cc.module_material.http;

/**
 * What a request's subscriber hears: its result, or the message of its failure.
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    /**
     * Called on failure in place of onSuccess; message may be null.
     */
    void onError(String message);
}
