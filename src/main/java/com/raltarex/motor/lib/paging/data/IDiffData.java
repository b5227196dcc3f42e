package com.raltarex.motor.lib.paging.data;

/**
 * 用于局部刷新的更新源
 * @param <T> 数据泛型<br>
 * Partial refresh update callback <br>
 */
public interface IDiffData<T> {

    /**
     * Decides whether newItem is the same entity as this one, so a partial refresh can match old
     * and new rows.
     */
    boolean areItemsTheSame(Object newItem);

    /**
     * Called only for items already judged the same; returns false when the row needs rebinding.
     */
    boolean areContentsTheSame(Object newItem);

}
