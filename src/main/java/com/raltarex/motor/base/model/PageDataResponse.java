/*
 * Serializable wrapper for a page's items; getList returns null until setList is called.
 */
package com.raltarex.motor.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list.
 */
public class PageDataResponse<T> implements Serializable {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
