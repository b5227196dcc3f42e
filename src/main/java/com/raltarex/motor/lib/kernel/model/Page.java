/*
 * Read-only paging counters; with no setters they are filled only reflectively.
 */
package com.raltarex.motor.lib.kernel.model;

import java.io.Serializable;

/**
 * Where a page stands in a paged list.
 */
public class Page implements Serializable {
    private int pageNum;
    private int pageSize;
    private int total;
    private int totalPage;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * True on the last page, and when there are no pages at all.
     */
    public boolean isLastPage() {
        // For example pageNum 2 of totalPage 5 gives false, 5 of 5 gives true, and a pageNum past
        // totalPage also counts as last.
        return pageNum >= totalPage;
    }
}
