/*
 * Groups Android permission names into arrays for requesting Bluetooth and location access. The
 * sets are: the newer runtime Bluetooth permissions plus notifications; legacy BLUETOOTH and
 * BLUETOOTH_ADMIN; a scan-service set that adds foreground service and both location permissions;
 * legacy Bluetooth with location; and location alone.
 */
package com.raltarex.motor.base.constant;

import android.Manifest;

public class PermissionConst {
    /**
     * BLUETOOTH_SCAN, ADVERTISE and CONNECT are runtime permissions added in Android 12, and
     * POST_NOTIFICATIONS was added in Android 13, so they only apply on those levels.
     */
    public static final String[] BLUETOOTH_SCAN_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS

    };

    public static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };
    //扫描蓝牙保活权限
    public static final String[] BLUETOOTH_SCAN_SERVICE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static final String[] BLUETOOTH_LOCATION_PERMISSIONS =
            {
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
    public static final String[] LOCATION_PERMISSIONS =
            {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
}
