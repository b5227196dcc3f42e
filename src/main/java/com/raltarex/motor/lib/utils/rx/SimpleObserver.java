/*
 * Stores the subscription so a subclass can dispose of it, and logs errors, which then go no
 * further.
 */
package com.raltarex.motor.lib.utils.rx;

import com.raltarex.motor.lib.utils.log.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer that does nothing by default; subclasses override what they need. Errors are logged.
 */
public class SimpleObserver<T> implements Observer<T> {
    /**
     * Set in onSubscribe; null before the subscription starts.
     */
    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
