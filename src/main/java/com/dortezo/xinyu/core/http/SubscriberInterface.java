/*
 * Result callback for RetrofitHelper requests; only onNext must be overridden.
 */
package com.dortezo.xinyu.core.http;

public abstract class SubscriberInterface<T> {
    public void onCompleted() {
    }

    public void onError(final Throwable e) {
    }
    public abstract void onNext(T t);
}
