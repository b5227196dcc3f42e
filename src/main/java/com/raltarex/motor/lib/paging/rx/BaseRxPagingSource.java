/*
 * Adapts an Rx network call to Paging 3 with integer page keys. loadSingle picks the page, asks
 * the subclass's toObservable for one response, and maps it through toLoadResult to a Page, or on
 * any failure to a LoadResult.Error. The bounds startPage and lastPage decide the previous and
 * next keys, and the response's own last-page flag can end paging earlier.
 */
package com.raltarex.motor.lib.paging.rx;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.raltarex.motor.lib.paging.data.IPagingResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 基于RXJava的网络服务器分页适配<br>
 * Rximplementation of PagingSource<br>
 */
@SuppressWarnings("ALL")
public abstract class BaseRxPagingSource<Model> extends RxPagingSource<Integer, Model> {

    public int startPage;
    public int lastPage;

    public int pageSize;
    public PagingConfig pagingConfig;

    public BaseRxPagingSource() {
        this(1, Integer.MAX_VALUE, 10);
    }

    public BaseRxPagingSource(int startPage, int pageSize) {
        this(startPage, Integer.MAX_VALUE, pageSize);
    }

    public BaseRxPagingSource(int startPage, int lastPage, int pageSize) {
        // Prefetch distance is half the page size, e.g. 10 gives 5, and placeholders are off.
        this(startPage, lastPage, new PagingConfig(pageSize, pageSize / 2, false));
    }

    public BaseRxPagingSource(int startPage, int lastPage, @NonNull PagingConfig pagingConfig) {
        // Bounds are checked before anything is stored; equal bounds give a single page.
        if (lastPage < startPage) {
            throw new IllegalArgumentException(String.format("The %s of last page less than the starting page!", getClass().getName()));
        }
        this.startPage = startPage;
        this.lastPage = lastPage;
        this.pagingConfig = pagingConfig != null ? pagingConfig : new PagingConfig(pageSize, pageSize / 2, false);
        this.pageSize = this.pagingConfig.pageSize;
    }

    @Override
    public Single loadSingle(LoadParams params) {
        // A null key means the first load or a refresh, which starts at startPage.
        int currentPage = params.getKey() == null ? startPage : ((Integer) params.getKey());
        Observable observable = toObservable(currentPage, pageSize);
        // A missing observable becomes an Error result instead of an exception.
        if (observable == null) {
            String defaultMsg = String.format("The method of %s's toObservable is empty!", getClass().getName());
            return Single.just(toErrorResult(new Throwable(defaultMsg)));
        }
        // With startPage 1 and lastPage 3, page 1 gives prev null and next 2, and page 3 gives
        // prev 2 and next null.
        Integer prevKey = currentPage > startPage ? currentPage - 1 : null;
        Integer nextKey = currentPage < lastPage ? currentPage + 1 : null;
        // singleOrError needs exactly one emission; none or several, like a failed response, are
        // turned into an Error result by onErrorReturn.
        return observable.flatMapSingle((Function<IPagingResponse, SingleSource>) result -> toLoadResult(nextKey, prevKey, result))
                .singleOrError()
                .onErrorReturn((Function<Throwable, PagingSource.LoadResult>) throwable -> toErrorResult(throwable));
    }

    public static SingleSource toLoadResult(Integer nextPageNum, Integer prevPageNum, IPagingResponse response) {
        if (response.isResponseSuccess()) {
            // The server's last-page flag overrides the computed next key, even before lastPage is
            // reached.
            Integer nextKey = response.isLastPage() ? null : nextPageNum;
            List dataList = (List) response.getDataList();
            return Single.just(new PagingSource.LoadResult.Page<>(dataList, prevPageNum, nextKey));
        } else {
            String errorMsg = !TextUtils.isEmpty(response.getPagingMsg()) ? response.getPagingMsg() : "服务器错误~";
            return Single.error(new Throwable(errorMsg));
        }
    }

    public static PagingSource.LoadResult toErrorResult(Throwable throwable) {
        return new PagingSource.LoadResult.Error(throwable);
    }

    @Override
    public Integer getRefreshKey(PagingState state) {
        // Returning null makes every refresh reload from startPage.
        return null;
    }

    /**
     * 网络请求的具体实现<br>
     * The specific implementation of network request <br>
     */
    public abstract Observable toObservable(int currentPage, int pageSize);

    public interface Observer<T> {

    }

    static class IoPagingSource extends BaseRxPagingSource<Object> {
        public BaseRxPagingSource delegate;

        @Override
        public Observable toObservable(int page, int pageSize) {
            // Runs the delegate's request on the IO scheduler; delegate must be set before the
            // first load.
            return delegate.toObservable(page, pageSize).subscribeOn(Schedulers.io());
        }
    }
}
