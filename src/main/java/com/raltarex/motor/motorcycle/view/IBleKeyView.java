/*
 * Callbacks for Bluetooth key screens covering bean updates and connection, scanning,
 * authorization and status changes. Each is a no-op by default, so a view overrides only the ones
 * it shows.
 */
package com.raltarex.motor.motorcycle.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;

public interface IBleKeyView extends IBaseIovView {

    default void onBluetoothBeanUpdate(BluetoothBean bluetoothBean) {
    }

    default void onBleConnectionChanged(boolean isConnected) {
    }

    default void onBleScanChanged(boolean isScanning) {
    }

    default void onBleAuthChanged(boolean isAuthorized) {
    }

    default void onBleStatusChanged(BleStatusEnum currentStatus) {
    }

}
