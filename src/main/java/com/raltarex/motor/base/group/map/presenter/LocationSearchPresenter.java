/*
 * Forwards location searches to a delegate from ChannelUtils, which is created on first use and
 * attached to this presenter's view. locateAndSearch decides whether a fresh fix must be fetched
 * first. The last fix is kept in the shared location field and reused by later keyword searches.
 * onDestroy tears the delegate down, so a later call builds a new one.
 */
package com.raltarex.motor.base.group.map.presenter;

import android.location.Location;
import android.text.TextUtils;

import com.raltarex.motor.base.group.ChannelUtils;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.base.presenter.ComIovPresenter;

public class LocationSearchPresenter<V extends ILocationSearchView> extends ComIovPresenter<V>{
    public ILocationSearchPresenter searchPresenter;
    public Location location;

    /**
     * A null result, whether ChannelUtils returns none or throws, is not stored, so the next call
     * tries again. The delegate is attached to whatever view holds at the moment it is first
     * created.
     */
    public final ILocationSearchPresenter getSearchPresenter() {
        if (searchPresenter == null) {
            try {
                searchPresenter = ChannelUtils.getSearchPresenter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (searchPresenter != null) {
                searchPresenter.attachView(view);
            }
        }
        return searchPresenter;
    }

    /**
     * 定位并搜索
     *
     * @param type
     * @param key
     */
    public void locateAndSearch(final int type, final String key) {
        // A null or empty key fetches a fix first. A non-empty key searches at once at the stored
        // location, which is still null if no fix has arrived yet.
        if (TextUtils.isEmpty(key)) {
            LocationHelper.getInstance().startUpdates(new DefaultLocationListener() {
                @Override
                public void onLocation(Location location) {
                    LocationSearchPresenter.this.location = location;
                    searchAtLocation(LocationSearchPresenter.this.location, type, key);
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    // On failure the search still runs, using the previous fix or null.
                    searchAtLocation(LocationSearchPresenter.this.location, type, key);
                }
            }, view.getActivity(), true);
        } else {
            searchAtLocation(this.location, type, key);
        }
    }

    /**
     * 按指定坐标搜索结果
     *
     * @param lat
     * @param lng
     */
    public void searchByCoordinate(double lat, double lng) {
        getSearchPresenter().searchByCoordinate(lat, lng);
    }

    /**
     * 按照指定位置搜索结果
     *
     * @param location
     * @param type
     * @param key
     */
    public void searchAtLocation(Location location, int type, String key) {
        getSearchPresenter().searchAtLocation(location, type, key);
    }

    @Override
    public void onDestroy() {
        if (null != searchPresenter) {
            searchPresenter.onDestroy();
            // Clearing the field lets a later getSearchPresenter build a fresh delegate instead of
            // reusing a destroyed one.
            searchPresenter = null;
        }
        super.onDestroy();
    }
}
