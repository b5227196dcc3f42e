/*
 * Defines the presenter contract for paged screens. Subclasses supply the request for one page,
 * and the static helper lets the paging source apply this presenter's transformer to that request.
 */
package com.raltarex.motor.base.presenter;

import com.raltarex.motor.base.view.IPagingIovView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.HashMap;

public abstract class ComPagingPresenter<V extends IPagingIovView> extends ComIovPresenter<V> {
    public abstract Observable queryPage(int page, int pageSize,HashMap queryParams);

    public static ObservableTransformer transformerOf(ComPagingPresenter presenter){
        return presenter.getSecondaryTransformer();
    }
}
