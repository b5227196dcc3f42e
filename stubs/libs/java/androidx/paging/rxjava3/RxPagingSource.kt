/*
 * Stand-in for RxPagingSource of androidx.paging:paging-rxjava3, which no registry here serves
 * (paging-common and kotlinx-coroutines-rx3 are on the class path). A subclass loads a page as an
 * RxJava Single; load() subscribes to it and suspends until it gives its result.
 */
package androidx.paging.rxjava3

import androidx.paging.PagingSource
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await

abstract class RxPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    abstract fun loadSingle(params: LoadParams<Key>): Single<LoadResult<Key, Value>>

    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> =
        loadSingle(params).await()
}
