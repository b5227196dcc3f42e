/*
 * Rx transformer that turns any upstream error into one BaseResponse, built from the code and
 * message that ExceptionUtils.resolveError returns. Downstream subscribers then receive an
 * ordinary item instead of onError.
 */
package com.raltarex.motor.lib.kernel.service.interceptor;

import android.util.Pair;

import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.kernel.util.ExceptionUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

public class ExceptionTransformer<T> implements ObservableTransformer<BaseResponse<T>, BaseResponse<T>> {
    @Override
    public ObservableSource apply(Observable upstream) {
        // onErrorResumeNext replaces the failed stream with Observable.just, which emits that
        // single response and then completes; the throwable itself is only logged.
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends BaseResponse<T>>>() {
            @Override
            public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable)  {
                LogUtils.log("apply: " + throwable.toString());
                Pair<Integer, String> pair = ExceptionUtils.resolveError(throwable);
                return Observable.just(new BaseResponse<>(pair.first, pair.second));
            }
        });
    }
}
