/*
 * Serializable holder that pairs a list of items of type T with a Page object. The no-argument
 * constructor and setters let it be built empty and filled one field at a time. Java serialization
 * of an instance succeeds only if the list elements and the Page are serializable too.
 */
package com.raltarex.motor.lib.kernel.model;

import java.io.Serializable;
import java.util.List;

public class IovListResponse<T> implements Serializable {

    private List<T> dataList;
    private Page    page;

    public IovListResponse() {
    }

    public List<T> getDataList() {
        return dataList;
    }

    public Page getPage() {
        return page;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
