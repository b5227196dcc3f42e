/*
 * Holds a null-tolerant helper for ending subscriptions.
 */
package com.raltarex.motor.lib.utils.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public class RxUtils {

    /**
     * Disposes a subscription that is still live; null is allowed.
     */
    public static void dispose(Disposable disposable) {
        // Checking isDisposed first skips a subscription that has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
