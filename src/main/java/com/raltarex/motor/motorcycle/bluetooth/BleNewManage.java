/*
 * Process-wide entry point that owns at most one active BleBaseManage and routes status queries,
 * connects and control commands to it. initBluetooth installs a BleManageImpl from a
 * BluetoothBean, and initByVehicleId installs a DLBleManageImpl from a stored vehicle's VIN. Both
 * keep the current manager when it serves the same vehicle; otherwise they release the old one and
 * then register a single system Bluetooth receiver. release undoes all of this and posts
 * DISCONNECT on RxBus.
 */
package com.raltarex.motor.motorcycle.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.encipher.MD5Utils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.bluetooth.listener.BleSendMessageListener;
import com.raltarex.motor.motorcycle.bluetooth.v1.BleManageImpl;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.event.BleStatusChangeEvent;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;

public class BleNewManage {

    /**
     * Created lazily by getInstance; the synchronized block is entered only while the instance is
     * still null.
     */
    public static BleNewManage instance;
    /**
     * Null whenever no vehicle is set up, and each method that delegates to it checks for null
     * first.
     */
    public BleBaseManage activeManage;
    public BluetoothMonitorReceiver monitorReceiver = null;
    /**
     * Identifier of the active vehicle: the bean's vid from initBluetooth or the VIN from
     * initByVehicleId, and null after release.
     */
    public String vehicleVid;

    public static BleNewManage getInstance() {
        if (instance == null) {
            synchronized (BleNewManage.class) {
                if (instance == null) {
                    instance = new BleNewManage();
                }
            }
        }
        return instance;
    }

    public BleBaseManage getActiveManage(){
        return activeManage;
    }

    public BleStatusEnum getStatus() {
        return activeManage != null ? activeManage.getStatus() : BleStatusEnum.NONE;
    }

    public String getVehicleVid() {
        return vehicleVid;
    }

    public void initBluetooth(BluetoothBean bluetoothBean) {
        /**
         * 判断蓝牙是否已经初始化--和之前是同一辆车
         */
        if (activeManage instanceof BleManageImpl) {
            // Compares MD5 hashes of the JSON form of the incoming bean and the active manager's
            // bean; equal hashes keep the running manager. An active DLBleManageImpl skips this
            // check and is always replaced.
            String oldBluetoothMd5 = MD5Utils.md5(GsonHelper.toJson(bluetoothBean));
            String bluetoothMd5 = MD5Utils.md5(GsonHelper.toJson(((BleManageImpl) activeManage).getBluetoothBean()));
            if (TextUtils.equals(oldBluetoothMd5, bluetoothMd5)) {
                return;
            }
        }
        // Release comes before the new manager is built, so the old connection, receiver and
        // fields are cleared first; bluetoothBean must be non-null here.
        release();
        vehicleVid = bluetoothBean.getVid();
        activeManage = new BleManageImpl(bluetoothBean);
        registerReceiver2();
    }

    public final void registerReceiver2() {
        // Registers at most once; only release clears the field and so allows a new registration.
        if (monitorReceiver != null) {
            return;
        }
        //注册广播
        monitorReceiver = new BluetoothMonitorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Registered on the context from UtilServices.getContext() and kept there until release
        // unregisters it.
        UtilServices.getContext().registerReceiver(monitorReceiver, filter);//注册
    }

    public void initByVehicleId(String vehicleId, Activity activity) {
        // An empty id, or a vehicle that cannot be found, returns early and leaves any current
        // manager untouched.
        if (TextUtils.isEmpty(vehicleId)) {
            return;
        }
        /**
         * 判断蓝牙是否已经初始化--和之前是同一辆车
         */
        VehicleEntity vehicleEntity = VehicleInfoUtils.getInstance().findVehicle(vehicleId);
        if (vehicleEntity == null) {
            return;
        }
        String vid = vehicleEntity.getVin();
        // With a manager already active, the same VIN keeps it; a null VIN skips this check and
        // leads to a release.
        if (activeManage != null && vid != null) {
            if (TextUtils.equals(vehicleVid, vid)) {
                return;
            }
        }
        release();
        // The permission check comes after release, so missing permissions leave no manager at all
        // rather than the previous vehicle's.
        if (!BlePermissionUtils.hasBluetoothPermissions(activity)) {
            return;
        }
        vehicleVid = vid;
        activeManage = new DLBleManageImpl(vid);
        registerReceiver2();
    }

    public boolean isConnected() {
        return activeManage != null && activeManage.isConnected();
    }

    public void release() {
        try {
            stopManage();
            if (activeManage != null) {
                // stopManage has already called the manager's release, and disconnect is called on
                // it after that.
                activeManage.disconnect();
            }
            if (monitorReceiver != null) {
                UtilServices.getContext().unregisterReceiver(monitorReceiver);
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // Fields are cleared in finally, so a failure during teardown still leaves the
            // singleton empty for the next init.
            monitorReceiver = null;
            activeManage = null;
            vehicleVid = null;
            RxBus.getInstance().post(new BleStatusEvent(BleStatusEnum.DISCONNECT, getVehicleVid()));
        }
    }

    public void sendControl(ControlRequest request, BleSendMessageListener listener) {
        if (activeManage != null) {
            activeManage.sendControl(request, listener);
        } else {
            // With no manager the send fails at once through the listener, which must therefore be
            // non-null.
            listener.onSendResult(false);
        }
    }

    public void reset() {
        if (activeManage != null) {
            activeManage.onIdle();
        }
    }

    /**
     * 开始连接流程
     */
    public void connect(Activity activity) {
        // Each guard returns silently: no manager or activity, the Bluetooth adapter off or
        // absent, or missing permissions. Callers get no signal that nothing started.
        if (activeManage == null || activity == null) {
            return;
        }
        if (!BlePermissionUtils.isBluetoothEnabled()) {
            return;
        }
        if (!BlePermissionUtils.hasBluetoothPermissions(activity)) {
            return;
        }
        activeManage.connect(activity);
    }

    public void stopManage() {
        try {
            if (activeManage != null) {
                activeManage.release();
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // Posts DISCONNECT even if the manager's release threw, tagged with the vid still held
            // at this point.
            RxBus.getInstance().post(new BleStatusEvent(BleStatusEnum.DISCONNECT, getVehicleVid()));
        }
    }

    /**
     * The private constructor limits creation to BleNewManage. The receiver posts
     * BleStatusChangeEvent only for an ACL disconnect and for the adapter turning fully off or on,
     * and ignores every other action and state.
     */
    public static class BluetoothMonitorReceiver extends BroadcastReceiver {

        private BluetoothMonitorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        RxBus.getInstance().post(new BleStatusChangeEvent());
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                RxBus.getInstance().post(new BleStatusChangeEvent());
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                break;
                            case BluetoothAdapter.STATE_ON:
                                RxBus.getInstance().post(new BleStatusChangeEvent());
                                break;
                        }
                        break;
                }
            }
        }
    }

}
