/*
 * Checks how BaseRxPagingSource turns the server's list response into Paging load results. The
 * Source fills a JSON template with the requested page number, so each result shows which page was
 * asked for. A null key loads page 1. The previous key is null on page 1, and the next key is null
 * on page totalPage. A response with a non-zero code becomes an Error carrying the server's msg.
 */
package com.raltarex.motor.lib.paging;

import androidx.paging.PagingSource;

import com.google.gson.Gson;
import com.raltarex.motor.base.model.BasePagingResponse;
import com.raltarex.motor.lib.paging.rx.BaseRxPagingSource;

import org.junit.Test;

import java.util.Arrays;

import io.reactivex.rxjava3.core.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseRxPagingSourceTest {

    /** Pages of the server's list shape: totalPage pages, page n holds "n". */
    static class Source extends BaseRxPagingSource<String> {
        final String json;

        Source(String json) {
            this.json = json;
        }

        @Override
        public Observable toObservable(int currentPage, int pageSize) {
            // Both %d slots get currentPage. In the list template they fill the item and pageNum;
            // in the failure template they fill the two numbers in msg.
            return Observable.just(new Gson().fromJson(String.format(json, currentPage, currentPage), BasePagingResponse.class));
        }
    }

    static PagingSource.LoadResult load(Source source, Integer key) {
        // Refresh with load size 10 and placeholders off. blockingGet waits for the single result.
        return (PagingSource.LoadResult) source.loadSingle(new PagingSource.LoadParams.Refresh<>(key, 10, false)).blockingGet();
    }

    @Test
    public void pagesAreKeyedFromOneAndStopAtTheServersLastPage() {
        Source source = new Source("{\"code\":0,\"data\":{\"dataList\":[\"%d\"],\"page\":{\"pageNum\":%d,\"totalPage\":3}}}");

        PagingSource.LoadResult.Page first = (PagingSource.LoadResult.Page) load(source, null);
        assertEquals(Arrays.asList("1"), first.getData());
        assertNull(first.getPrevKey());
        assertEquals(2, first.getNextKey());

        // Key 3 equals totalPage 3, so there is no next key, and the previous key is 2.
        PagingSource.LoadResult.Page last = (PagingSource.LoadResult.Page) load(source, 3);
        assertEquals(2, last.getPrevKey());
        assertNull(last.getNextKey());
    }

    @Test
    public void aFailedResponseBecomesAnErrorWithTheServersMessage() {
        Source source = new Source("{\"code\":500,\"msg\":\"busy %d %d\"}");

        PagingSource.LoadResult result = load(source, null);
        assertTrue(result instanceof PagingSource.LoadResult.Error);
        // "busy 1 1" shows that the null key was asked as page 1, and that the message was passed
        // through unchanged.
        assertEquals("busy 1 1", ((PagingSource.LoadResult.Error) result).getThrowable().getMessage());
    }
}
