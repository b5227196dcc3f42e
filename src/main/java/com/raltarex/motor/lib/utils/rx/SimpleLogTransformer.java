/*
 * Used with compose to add error logging to an Observable without changing its items.
 */
package com.raltarex.motor.lib.utils.rx;

import com.raltarex.motor.lib.utils.log.LogUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Logs each error that passes through a stream, and passes it on.
 */
public class SimpleLogTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // doOnError only observes the error; it still reaches the downstream observer, which must
        // handle it.
        return upstream.doOnError(e -> LogUtils.error("stream failed: " + e));
    }
}
