/*
 * Runs AMap searches for an ILocationSearchView and hands results back to it through
 * view.runOnUiThread. searchByCoordinate reverse-geocodes one point and reports a place name plus
 * a formatted address through onAddressSearched. searchAtLocation and searchPois run a paged
 * keyword or category POI search and report a list of RaltarexGeoBean, or null when nothing came
 * back, through showSearchResults. Both build an SDK search object from the view's activity,
 * register an anonymous listener and start an asynchronous request, so results arrive later in
 * listener callbacks that also call hideLoading.
 */
package com.raltarex.motor.lib.map.presenter;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.raltarex.motor.base.group.map.presenter.ILocationSearchPresenter;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AMapSearchPresenter<V extends ILocationSearchView> extends ComIovPresenter<V> implements ILocationSearchPresenter<V> {
    /**
     * Any exception while creating or starting the search is caught below: loading is hidden, the
     * error is logged, and no address reaches the view.
     */
    @Override
    public void searchByCoordinate(double latitude, double longitude) {
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(view.getActivity());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    //地理编码查询回调
                    hideLoading();
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    //逆地理编码查询回调
                    hideLoading();
                    // Only result code 1000 is handled; for any other code, or a null result or
                    // address, the callback ends after hideLoading without calling the view.
                    if (i == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                            final RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                            String building = regeocodeAddress.getBuilding();
                            String formatAddress = regeocodeAddress.getFormatAddress();
                            // Picks a display name in three steps: the building name, else the
                            // title of the first POI in the address, else the township. For
                            // example, an empty building with POIs ["Park", ...] gives "Park"; no
                            // building and no POIs gives the township, which may itself be empty.
                            if (TextUtils.isEmpty(building) && regeocodeAddress.getPois() != null && !regeocodeAddress.getPois().isEmpty()) {
                                building = regeocodeAddress.getPois().get(0).getTitle();
                            }
                            if (TextUtils.isEmpty(building)) {
                                building = regeocodeAddress.getTownship();
                            }
                            // The callback runs after the request has been sent, so the view is
                            // checked for null here; the formatted address is passed unchanged
                            // alongside the chosen name.
                            if (view != null) {
                                // Copied into a final local so the Runnable can capture it,
                                // because building is reassigned above.
                                final String buildingName = building;
                                view.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        view.onAddressSearched(buildingName, formatAddress);
                                    }
                                });
                            } else {
                                hideLoading();
                            }
                        }
                    }
                }
            });
            // Queries with radius 200 around the point in AMap coordinates; LatLonPoint takes
            // latitude first.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
            // The "all" extension makes the result carry POIs, which the building fallback above
            // reads.
            query.setExtensions("all");
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            hideLoading();
            LogUtils.error(e.toString());
        }
    }

    /**
     * Forwards to searchPois with the same values in that method's parameter order.
     */
    @Override
    public void searchAtLocation(Location bdLocation, int page, String searchName) {
        searchPois(searchName, page, bdLocation);
    }

    public final void searchPois(String searchName, int page, Location bdLocation) {
        // With an empty search name the query filters by a fixed list of POI type codes instead of
        // a keyword; with any name the type filter is empty and the keyword alone drives the
        // search.
        String type = TextUtils.isEmpty(searchName) ? "010000|020000|050000|060000|070000|110000|120000|130000|150000|170000" : "";
        PoiSearchV2.Query query = new PoiSearchV2.Query(searchName, type, "");
        query.setDistanceSort(true);
        // Pages hold 20 items, and the caller's page numbers start at 1 while the query's start at
        // 0, so page 1 becomes pageNum 0 and page 3 becomes 2.
        query.setPageSize(20);
        query.setPageNum(page - 1);
        PoiSearchV2.ShowFields showFields = new PoiSearchV2.ShowFields(-1);
        query.setShowFields(showFields);
        // The location is optional: when it is null, no centre point is set on the query.
        if (bdLocation != null) {
            query.setLocation(new LatLonPoint(bdLocation.getLatitude(), bdLocation.getLongitude()));
        }
        try {
            PoiSearchV2 poiSearch = new PoiSearchV2(view.getActivity(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                // This single-item callback hides loading and then reports no results.
                @Override
                public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
                    //高德地图 POI 查询结果回调
                    view.runOnUiThread(() -> hideLoading());
                    view.runOnUiThread(() -> view.showSearchResults(null));
                }

                @Override
                public void onPoiSearched(PoiResultV2 poiResultV2, int i) {
                    view.runOnUiThread(() -> hideLoading());
                    // A null result, a null POI list and an empty POI list are all reported the
                    // same way, as a null list rather than an empty one.
                    if (poiResultV2 == null || poiResultV2.getPois() == null || poiResultV2.getPois().isEmpty()) {
                        view.runOnUiThread(() -> view.showSearchResults(null));
                    } else {
                        // Each POI becomes a bean with its title as name and its snippet as
                        // address, and coordinates turned into strings by concatenation with an
                        // empty string, so 116.4 becomes "116.4".
                        List<RaltarexGeoBean> list = poiResultV2.getPois().stream().map(new Function<PoiItemV2, RaltarexGeoBean>() {
                            @Override
                            public RaltarexGeoBean apply(PoiItemV2 poiItem) {
                                RaltarexGeoBean bean = new RaltarexGeoBean();
                                bean.setName(poiItem.getTitle());
                                bean.setAddress(poiItem.getSnippet());
                                bean.setLongitude("" + poiItem.getLatLonPoint().getLongitude());
                                bean.setLatitude("" + poiItem.getLatLonPoint().getLatitude());
                                return bean;
                            }
                        }).collect(Collectors.toList());
                        view.runOnUiThread(() -> view.showSearchResults(list));
                    }
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
