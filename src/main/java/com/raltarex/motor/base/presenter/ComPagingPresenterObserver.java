/*
 * Observer for paging results that adds no members of its own.
 */
package com.raltarex.motor.base.presenter;

import com.raltarex.motor.lib.paging.rx.BaseRxPagingSource;

class ComPagingPresenterObserver implements BaseRxPagingSource.Observer<Object> {

}
