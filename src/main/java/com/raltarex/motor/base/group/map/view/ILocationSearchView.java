/*
 * Callbacks a search delegate uses to hand results to the screen. Both default to doing nothing,
 * so an implementing view overrides only the ones it needs.
 */
package com.raltarex.motor.base.group.map.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;

import java.util.List;

public interface ILocationSearchView extends IBaseIovView {
    /**
     *
     * @param data
     *      地址数据
     */
    default void showSearchResults(List data) {
    }

    /**
     * 动态获取地址数据
     *
     * @param keyWord
     *      关键字
     * @param address
     *      解析后的地址
     */
    default void onAddressSearched(String keyWord, String address) {
    }
}
