/*
 * Paging source that loads each page through its presenter's queryPage, using the stored query
 * parameters, and composes the result with that presenter's transformer. Both fields must be set
 * before loading starts.
 */
package com.raltarex.motor.base.presenter;

import com.raltarex.motor.lib.paging.rx.BaseRxPagingSource;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

class ComPagingPresenterPagingSource extends BaseRxPagingSource<Object> {
    public ComPagingPresenter presenter;
    public HashMap queryParams;

    @Override
    public Observable toObservable(int refreshPageIndex, int pageSize) {
        return presenter.queryPage(refreshPageIndex,pageSize,queryParams)
            .compose(ComPagingPresenter.transformerOf(presenter));
    }
}
