/*
 * Static helpers that check and request what Bluetooth use needs: whether the adapter is on,
 * whether the required permissions are held, a system prompt to enable Bluetooth, and an
 * EasyPermissions request with a rationale dialog. Each helper picks its permission set by whether
 * the device runs API level S or later.
 */
package com.raltarex.motor.motorcycle.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import com.raltarex.motor.base.constant.PermissionConst;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.motorcycle.R;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class BlePermissionUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as disabled.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public static boolean hasBluetoothPermissions(Activity activity) {
        // From S on, only the scan permission set is required; below S, both the Bluetooth set and
        // the location set must be held, checked in that order.
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EasyPermissions.hasPermissions(activity, PermissionConst.BLUETOOTH_SCAN_PERMISSIONS);
        } else {
            if (!EasyPermissions.hasPermissions(activity, PermissionConst.BLUETOOTH_PERMISSIONS)) {
                return false;
            }
            return EasyPermissions.hasPermissions(activity, PermissionConst.LOCATION_PERMISSIONS);
        }
    }

    /**
     * 请求打开蓝牙
     */
    public static void requestBluetoothEnable(Activity activity) {
        // Launches the enable prompt with request code 2, so the result reaches the activity's
        // onActivityResult under that code. Without the matching permissions nothing is launched,
        // and no result ever arrives.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(UtilServices.getContext(), PermissionConst.BLUETOOTH_SCAN_PERMISSIONS)) {
                activity.startActivityForResult(enableBtIntent, 2);
            }
        } else {
            if (EasyPermissions.hasPermissions(UtilServices.getContext(), PermissionConst.BLUETOOTH_PERMISSIONS)) {
                activity.startActivityForResult(enableBtIntent, 2);
            }
        }
    }

    /**
     * 请求蓝牙定位权限
     */
    public static void requestBluetoothPermissions(Activity activity, int requestCode) {
        // Requests only the permissions not already granted; when they are all granted, nothing
        // happens. This method uses BLUETOOTH_SCAN_SERVICE_PERMISSIONS and
        // BLUETOOTH_LOCATION_PERMISSIONS, not the constants that hasBluetoothPermissions checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!EasyPermissions.hasPermissions(UtilServices.getContext(), PermissionConst.BLUETOOTH_SCAN_SERVICE_PERMISSIONS)) {
                PermissionRequest permissionRequest = new PermissionRequest.Builder(activity, requestCode, PermissionConst.BLUETOOTH_SCAN_SERVICE_PERMISSIONS)
                        .setRationale(R.string.bluetoothUnauthorizedCotentTxt)
                        .setPositiveButtonText(R.string.settinsTxt)
                        .setTheme(R.style.dialog_permission_style)
                        .build();
                EasyPermissions.requestPermissions(permissionRequest);
            }
        } else {
            if (!EasyPermissions.hasPermissions(UtilServices.getContext(), PermissionConst.BLUETOOTH_LOCATION_PERMISSIONS)) {
                PermissionRequest permissionRequest = new PermissionRequest.Builder(activity, requestCode, PermissionConst.BLUETOOTH_LOCATION_PERMISSIONS)
                        .setRationale(R.string.bluetoothUnauthorizedCotentTxt)
                        .setPositiveButtonText(R.string.settinsTxt)
                        .setTheme(R.style.dialog_permission_style)
                        .build();
                EasyPermissions.requestPermissions(permissionRequest);
            }
        }
    }

}
