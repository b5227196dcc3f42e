/*
 * Singleton location provider built on AMapLocationClient. fetchLocation and startUpdates check
 * the listener, the permissions and the location service, and answer from a cached fix when that
 * is allowed. Otherwise they register the listener with locationManage and call startLocation.
 * Fixes arrive in locationListener, which dispatches either the fix or its error and stores good
 * fixes in lastLocation. The static locating flag stops startLocation from restarting a running
 * client until stopUpdates clears the flag and all listeners.
 */
package com.raltarex.motor.lib.map.amap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.blankj.utilcode.util.LogUtils;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.listener.ILocationHelper;
import com.raltarex.motor.base.group.map.listener.ILocationListener;
import com.raltarex.motor.base.group.map.manage.LocationManage;
import com.raltarex.motor.lib.uikit.widget.StateToast;
import com.raltarex.motor.lib.utils.UtilServices;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 高德地图定位
 */
public class AMapLocationHelper implements ILocationHelper {

    /**
     * Null if the constructor threw; every method here that uses it checks for null first.
     */
    public AMapLocationClient     locationClient;
    public static final String[]  PERMISSIONS  = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set by startLocation and cleared only by stopUpdates; volatile keeps the value visible
     * across threads.
     */
    public static volatile boolean   locating     = false;
    public final         LocationManage locationManage = new LocationManage();
    /**
     * Last successful fix, written by locationListener. getCachedLocation uses it only when its
     * city is non-empty.
     */
    public static volatile AMapLocation   lastLocation;

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches this class.
     */
    public static class SingleInstance {
        public static final AMapLocationHelper INSTANCE = new AMapLocationHelper();
    }

    public static AMapLocationHelper getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * If anything here throws, the error is only logged and locationClient stays null, so the
     * singleton still loads.
     */
    private  AMapLocationHelper() {
        try {
            locationClient = new AMapLocationClient(UtilServices.getContext());
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 10 * 1000L is 10,000 ms, so continuous updates arrive every ten seconds.
            locationClientOption.setInterval(10 * 1000L);
            locationClientOption.setNeedAddress(true);
            locationClientOption.setCacheCallBack(true);
            locationClientOption.setLocationCacheEnable(true);
            locationClientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
            locationClient.setLocationOption(locationClientOption);
        } catch (Exception e) {
            LogUtils.e("AMapLocationClient initialization failed: " + e.toString());
        }
    }

    @Override
    public void fetchLocation(DefaultLocationListener ll, Activity activity) {
        if (ll == null) {
            return;
        }

        // Permission is checked before the cache, so without permission the listener gets an
        // error, and a permission request starts, even when a cached fix exists.
        if (!isLocationPermissionGranted(activity)) {
            locationManage.postError(ll, "no permission");
            requestLocationPermission(activity);
            return;
        }

        if (getCachedLocation() != null) {
            locationManage.postLocation(ll, getCachedLocation());
            return;
        }

        // The cache was just found empty, so useCache is false and startUpdates goes straight to
        // the permission, service and start steps.
        startUpdates(ll, activity, false);
    }

    @Override
    public void startUpdates(DefaultLocationListener ll, Activity activity, boolean useCache) {
        if (ll == null || activity == null) {
            locationManage.postError(ll, "");
            return;
        }

        // For example, with useCache false this branch always runs and a fresh fix is requested.
        if (!useCache || getCachedLocation() == null) {
            // The listener is added before the checks, so it is already registered when a check
            // returns early and onPermissionsGranted later calls startLocation.
            locationManage.addPendingListener(ll);

            // 缺少权限则请求权限
            if (!isLocationPermissionGranted(activity)) {
                locationManage.postError(ll, "no permission");
                requestLocationPermission(activity);
                return;
            }

            // 检查定位服务是否开启
            if (!isLocationServiceEnabled(activity)) {
                locationManage.postError(ll, "no open service");
                showLocationSettingsDialog(activity);
                return;
            }

            // 权限被授予，启动定位
            startLocation();
            return;
        }

        LogUtils.e("notifyAllSuccess -> onLocationSuccessful");
        locationManage.postLocation(ll, getCachedLocation());
    }

    @Override
    public void stopUpdates() {
        // locating is cleared so that a later startLocation is not blocked; then the client stops,
        // locationListener is detached and every listener held by locationManage is dropped.
        locating = false;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationManage.clearListeners();
        locating = false;
    }

    @Override
    public void startNavigation(Context context, double lat, double lng) {
        // Launches navigation to the given point in the external map app. A failure is shown as
        // a toast.
        NaviPara naviPara = new NaviPara();
        naviPara.setNaviStyle(0);
        LatLng middle = new LatLng(lat, lng);
        naviPara.setTargetPoint(middle);
        try {
            AMapUtils.openAMapNavi(naviPara, context);
        } catch (AMapException e) {
            LogUtils.e(e.toString());
            StateToast.showError(context, e.getErrorMessage());
        }
    }

    @Override
    public void removeListener(ILocationListener listener) {
        locationManage.removeListener(listener);
    }

    public AMapLocation getCachedLocation() {
        // Two sources are tried in order: the last good fix, then the client's last known
        // location. Either counts only with a non-empty city, so a fix without address data is
        // treated as no cache.
        if (lastLocation != null && !TextUtils.isEmpty(lastLocation.getCity())) {
            return lastLocation;
        }
        if (locationClient != null) {
            AMapLocation location = locationClient.getLastKnownLocation();
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                return location;
            }
        }
        return null;
    }

    /**
     * A fix with error code 0 is dispatched through handleLocation and only then stored in
     * lastLocation, so listeners run before the cache is updated; null results are ignored.
     */
    public final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //解析定位结果，
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    handleLocation(location);
                    lastLocation = location;
                } else {
                    LogUtils.e("location is error:" + location.getErrorCode() + "," + location.getErrorInfo());
                    // Every case, default included, passes the SDK's error info to dispatchError,
                    // so all branches behave alike.
                    switch (location.getErrorCode()) {
                        case 13:
                           locationManage.dispatchError(location.getErrorInfo());
                            break;
                        case 10:
                        case 1:
                            locationManage.dispatchError(location.getErrorInfo());
                            break;
                        case 4:
                            locationManage.dispatchError(location.getErrorInfo());
                            break;
                        default:
                            locationManage.dispatchError(location.getErrorInfo());
                            break;
                    }
                }
            }
        }
    };

    /**
     * 输出定位日志并分发定位结果
     */
    public final void handleLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LogUtils.i("原始的：lat : " + aMapLocation.getLatitude() + ",lng : " + aMapLocation.getLongitude() + ", address:" + aMapLocation.getAddress() + ", city:" + aMapLocation.getCity() + ", cityCode:" + aMapLocation.getCityCode());
        }

        locationManage.dispatchLocation(aMapLocation);
    }

    /**
     * 启动定位
     */
    public final void startLocation() {
        // Calls made while a request is already running return at once instead of restarting the
        // client.
        if (locating) {
            return;
        }
        if (locationClient == null) {
            LogUtils.e("AMapLocationClient is null, cannot start location. Please check privacy settings initialization.");
            locationManage.dispatchError("Location client initialization failed");
            return;
        }
        // The client is stopped and given locationListener before startLocation, so each start
        // begins from a stopped client.
        AMapLocationHelper.locating = true;
        locationClient.stopLocation();
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial ends all location work through stopUpdates, which also drops the waiting
        // listeners.
        stopUpdates();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant resumes with startLocation, the step that startUpdates skipped when permission
        // was missing.
        startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions reads the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this helper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
