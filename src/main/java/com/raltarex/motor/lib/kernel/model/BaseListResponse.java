/*
 * Fixes the payload type to a List, so list replies can be declared with the element type alone.
 */
package com.raltarex.motor.lib.kernel.model;

import java.util.List;

/**
 * A server reply whose payload is a list.
 */
public class BaseListResponse<T> extends BaseResponse<List<T>> {

    /**
     * Declared here so that a raw BaseListResponse still gives a List.
     */
    @Override
    public List<T> getData() {
        return super.getData();
    }
}
