package com.raltarex.motor.lib.paging.data;

/**
 * 用于多布局的支持<br>
 * Multiple ItemViewType callbacks <br>
 */
public interface IMultipleDataType {

    /**
     * The value returned here selects which MultipleItemType lays out and binds this item.
     */
    int getItemType();
}
