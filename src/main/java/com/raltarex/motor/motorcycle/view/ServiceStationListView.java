/*
 * Shows a refreshable list of service stations that is filtered by region and sorted or labelled
 * by the user's position, and it can also act as a picker that returns one station. onBeforeSetup
 * reads select mode. onSetupView then either requests location permission or marks location as
 * ready and asks the presenter for a position. updateLocation, onPermissionsDenied and a region
 * choice in onActivityResult each trigger autoRefresh. loadData queries the presenter with the
 * current page, region code and coordinates only once locationReady is true.
 */
package com.raltarex.motor.motorcycle.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.BaseTitleBtnRefreshView;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.PermissionUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.adapter.ServiceStationAdapter;
import com.raltarex.motor.motorcycle.entity.ServiceStationBean;
import com.raltarex.motor.motorcycle.presenter.ServiceStationListPresenter;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ServiceStationListView extends BaseTitleBtnRefreshView<ServiceStationAdapter, ServiceStationListPresenter> {

    /**
     * Empty until a region is picked; it is passed to the presenter unchanged on every load.
     */
    public String regionCode = "";
    /**
     * Gates loadData. It becomes true when permission is already held, when a location arrives, or
     * when permission is denied, so a refresh never waits forever.
     */
    public boolean locationReady;
    /**
     * Boxed and null until a fix arrives. After a denial the load runs with both coordinates null.
     */
    public Double latitude;
    public Double longitude;
    public TextView regionView;
    /**
     * Set from the "select_mode" extra. When true, tapping a station returns it to the caller
     * instead of staying on the list.
     */
    public boolean selectMode = false;

    /**
     * Either coarse or fine location is enough to count as permitted.
     */
    private boolean hasLocationPermission(Context context) {
        boolean coarse = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fine = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarse || fine;
    }

    private void requestLocationPermission(Activity activity) {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, 10044, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setRationale(R.string.locatinPromptTxt).setPositiveButtonText(R.string.settinsTxt).build());
    }

    @Override
    public void loadData() {
        if (locationReady) {
            this.mPresenter.loadStations(this.page, regionCode, longitude, latitude);
        } else {
            finishRefresh();
            hideLoadingView();
        }
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        if (!hasLocationPermission(getActivity())) {
            requestLocationPermission(getActivity());
        } else {
            locationReady = true;
            mPresenter.requestLocation();
        }
        // In select mode the tapped station is returned under "details_key" with RESULT_OK and the
        // screen closes.
        if (selectMode) {
            adapter.setOnItemClickListener(new OnItemClickListener<ServiceStationBean>() {
                @Override
                public void onItemClick(ServiceStationBean data, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("details_key", data);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBeforeSetup() {
        super.onBeforeSetup();
        selectMode = getIntent().getBooleanExtra("select_mode", false);
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        showLoadingView();
    }

    @Override
    public int getTitleRes() {
        return R.string.serviceCentersTxt;
    }

    public void updateLocation(Double lat, Double lon) {
        // A null latitude or longitude keeps the previous coordinates, but the list is still
        // marked ready and refreshed, so it loads without a position rather than never loading.
        if (lat != null && lon != null) {
            latitude = lat;
            longitude = lon;
            if (adapter != null) {
                adapter.setLocation(lat, lon);
            }
        }
        locationReady = true;
        autoRefresh();
    }

    public void bindRegionView(TextView regionView) {
        this.regionView = regionView;
        if (regionView != null) {
            // The region list is opened for a result with BASE_REQUEST_CODE, and its answer
            // arrives in onActivityResult below.
            regionView.setOnClickListener(v -> ARouter.getInstance()
                    .build("/vehicle/regionalList")
                    .navigation(getActivity(), BASE_REQUEST_CODE));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is handled. The shown name is replaced, by an empty text
        // if none came back, but a reload happens only when a non-empty region code is returned.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra("region_code");
            String name = data.getStringExtra("region_name");
            regionView.setText(TextUtils.isEmpty(name) ? "" : name);
            if (!TextUtils.isEmpty(code)) {
                regionCode = code;
                autoRefresh();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial still unblocks loading, so stations are fetched without coordinates.
        locationReady = true;
        autoRefresh();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Granting does not set locationReady; that waits for updateLocation, which also triggers
        // the refresh.
        mPresenter.requestLocation();
    }

}
