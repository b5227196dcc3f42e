/*
 * Finds the device's position and loads pages of service stations into the view. requestLocation
 * first asks LocationHelper for a single fix. If that fix fails, it falls back to continuous
 * updates delivered to the shared locationListener field, and onDestroy unregisters that field.
 * Coordinates reach the view through updateLocation. loadStations takes a region code and
 * coordinates as optional filters, and every request ends in showData, with null whenever there is
 * no usable list.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.location.Location;
import android.text.TextUtils;

import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ServiceStationBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ServiceStationListView;

import java.util.HashMap;

/**
 * 服务站列表 Presenter
 */
public class ServiceStationListPresenter
        extends ComIovPresenter<ServiceStationListView> {

    /**
     * Public and final so that the same instance is registered by startLocationUpdates and later
     * removed by onDestroy; a different instance could not be matched for removal.
     */
    public final DefaultLocationListener locationListener = new
            DefaultLocationListener() {
        @Override
        public void onLocation(Location location) {
            // A null fix produces no view update at all, so the view keeps whatever position it
            // had.
            if (location != null) {
                view.updateLocation(location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onError(String error) {
            super.onError(error);
            // Sends a null pair so the view learns there is no position; loadStations treats null
            // coordinates as no distance filter.
            view.updateLocation(null, null);
        }
    };

    /**
     * 定位操作
     */
    public void requestLocation() {
        // Listener for the one-shot fetch only. On error it does not tell the view; it switches to
        // continuous updates through the shared locationListener instead.
        DefaultLocationListener listener1 = new DefaultLocationListener() {
            @Override
            public void onLocation(Location location) {
                view.updateLocation(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                startLocationFromPresenter(ServiceStationListPresenter.this);
            }
        };

        // Needs an attached view, because the fetch is tied to the view's Activity.
        LocationHelper.getInstance().fetchLocation(listener1, view.getActivity());
    }

    /**
     * 加载服务站列表
     */
    public void loadStations(int pageNum, String areaId, Double lng, Double lat) {
        // Page size is fixed at 20 stations per request, whatever page number is asked for.
        HashMap<String, Object> params = buildPageParams(pageNum, 20);
        if (!TextUtils.isEmpty(areaId)) {
            params.put("regionCode", areaId);
        }
        // Both coordinates must be present; if only one is non-null, neither is sent and the query
        // runs without a position.
        if (lng != null && lat != null) {
            params.put("longitude", lng);
            params.put("latitude", lat);
        }

        // hideLoading sits in doFinally, so the loading indicator is cleared after success and
        // after error alike.
        MotoRepository.getInstance().getServiceStationPage(params)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BasePageResponse<ServiceStationBean>>() {
                    @Override
                    public void onNext(BasePageResponse<ServiceStationBean> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.showData(response.getDataList());
                        } else {
                            // A rejected response is shown the same way as a network failure, as a
                            // null list.
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showData(null);
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Stops the continuous updates started by startLocationUpdates so that they no longer
        // reach a destroyed view.
        LocationHelper.getInstance().removeListener(locationListener);
        super.onDestroy();
    }

    /**
     * Static bridge that the one-shot listener in requestLocation uses to start continuous updates
     * on this presenter.
     */
    public static void startLocationFromPresenter(ServiceStationListPresenter presenter) {
        presenter.startLocationUpdates();
    }

    public final void startLocationUpdates() {
        LocationHelper.getInstance().startUpdates(locationListener, view.getActivity(), false);
    }
}
