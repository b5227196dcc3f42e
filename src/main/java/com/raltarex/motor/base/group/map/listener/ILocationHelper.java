/*
 * Defines the location service contract: starting, fetching once and stopping updates, navigating
 * to a coordinate, and removing a listener, plus the EasyPermissions callbacks it inherits.
 * Default methods supply shared checks and prompts. They test whether either location permission
 * is held and whether GPS or network location is switched on. They also show a dialog that leads
 * to the system location settings and request permission with a rationale. The settings screen and
 * the permission request both use request code 30033.
 */
package com.raltarex.motor.base.group.map.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.PermissionUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public interface ILocationHelper extends EasyPermissions.PermissionCallbacks {
    /**
     * Lists coarse and fine location, and either one is enough for isLocationPermissionGranted.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    void startUpdates(DefaultLocationListener listener, Activity activity, boolean isPermissions);

    void fetchLocation(DefaultLocationListener listener, Activity activity);

    void stopUpdates();

    void startNavigation(Context context, double latitude, double longitude);

    void removeListener(ILocationListener listener);

    static void navigateToLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult with request code 30033.
        activity.startActivityForResult(intent, 30033);
    }

    default boolean isLocationPermissionGranted(Context context) {
        boolean coarse = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fine = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // True when at least one is granted, so coarse-only access counts as granted.
        return coarse || fine;
    }

    default void showLocationSettingsDialog(Activity activity) {
        new ComTipDialog(activity)
                .setTitleText(ResourcesUtils.getString2(R.string.settinsTxt))
                .setContentText(ResourcesUtils.getString2(R.string.locatinPromptTxt))
                .setButtonTexts(R.string.cancelTxt, R.string.settinsTxt)
                .setOnBtnClickListener(() -> ILocationHelper.navigateToLocationSettings(activity))
                .show();
    }

    default boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 检查GPS或网络定位是否可用
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either provider is on, so network-only location still passes.
        return gpsEnabled || networkEnabled;
    }

    default void requestLocationPermission(Activity activity) {
        // Asks for both permissions in one request and shows locatinPromptTxt as the rationale
        // when EasyPermissions displays one.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, 30033, locationPermissions)
                .setRationale(R.string.locatinPromptTxt)
                .setPositiveButtonText(R.string.settinsTxt)
                .build());
    }

}
