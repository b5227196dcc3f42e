/*
 * Wraps a paged payload so callers can get its item list directly, receiving null when the
 * response carries no data.
 */
package com.raltarex.motor.base.model;

import com.raltarex.motor.lib.kernel.model.BaseResponse;

import java.util.List;

public class BasePageResponse<T> extends BaseResponse<PageDataResponse<T>> {
    public List<T> getDataList(){
        if( getData() != null ){
            return getData().getList();
        }
        return null;
    }
}
