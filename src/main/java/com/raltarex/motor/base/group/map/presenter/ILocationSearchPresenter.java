/*
 * Contract for a map search presenter tied to an ILocationSearchView. It searches either around a
 * latitude and longitude pair or at a Location, narrowed by a type and a keyword.
 */
package com.raltarex.motor.base.group.map.presenter;

import android.location.Location;

import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;

public interface ILocationSearchPresenter<V extends ILocationSearchView> extends IBaseIovPresenter<V> {
    /**
     * 按指定坐标搜索结果
     *
     * @param lat
     * @param lng
     */
    void searchByCoordinate(double lat, double lng);

    /**
     * 按照指定位置搜索结果
     *
     * @param location
     * @param type
     * @param key
     */
    void searchAtLocation(Location location, int type, String key);
}
