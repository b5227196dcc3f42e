/*
 * Adapts a list response to the IPagingResponse contract that the paging library reads: items,
 * message, last-page flag and success.
 */
package com.raltarex.motor.base.model;

import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.kernel.model.IovListResponse;
import com.raltarex.motor.lib.paging.data.IPagingResponse;

import java.util.List;

public class BasePagingResponse<T> extends BaseResponse<IovListResponse<T>> implements IPagingResponse<T>{
    @Override
    public List<T> getDataList(){
        return getData() == null ? null : getData().getDataList();
    }

    @Override
    public String getPagingMsg() {
        return getMsg();
    }

    @Override
    public boolean isLastPage() {
        // Reports that this is not the last page whenever the data or its page info is missing.
        return getData() != null
            && getData().getPage() != null
            && getData().getPage().isLastPage();
    }

    @Override
    public boolean isResponseSuccess() {
        // Uses the same success rule as ComIovPresenter.isSuccess: code 0 or 200.
        return getCode() == 0 || getCode() == 200;
    }
}
