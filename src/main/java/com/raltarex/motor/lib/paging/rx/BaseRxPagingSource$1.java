package com.raltarex.motor.lib.paging.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

class BaseRxPagingSource$1 extends BaseRxPagingSource<Object> {
    public BaseRxPagingSource delegate;

    @Override
    public Observable toObservable(int page, int pageSize) {
        // Runs the delegate's request on the IO scheduler.
        return delegate.toObservable(page, pageSize).subscribeOn(Schedulers.io());
    }
}
