/*
 * Bluetooth queries built on the SDK context held by DLEngineImp: each call resolves that context,
 * checks the BLE system feature, then reaches the BluetoothManager or adapter. getContext throws
 * IllegalStateException until the context is set, so any method here can throw before
 * initialisation. Bond and connection checks turn a MAC string into a remote device through the
 * adapter.
 */
package com.seldetia.decorelink.base.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.text.TextUtils
import com.seldetia.decorelink.DLEngineImp

/**
 * 蓝牙工具类
 */
internal object BluetoothUtils {

    /**
     * 获取指定设备的配对（绑定）状态。
     *
     * @param mac 蓝牙设备的 MAC 地址。
     * @return 成功时返回设备的 BondState 值（如 BluetoothDevice.BOND_BONDED 等）；
     *         在蓝牙不可用或设备未能获取（如未授权、无蓝牙管理器、获取设备失败等）时返回 BOND_NONE。
     */
    @JvmStatic
    fun getBondState(mac: String?): Int {
        // Without the BLE feature there is no manager, so the device is reported as unbonded
        // instead of being queried.
        if (getBluetoothManager() == null) {
            return BluetoothDevice.BOND_NONE
        }
        return try {
            val device = getRemoteDevice(mac)!!
            device.bondState
        } catch (e: Throwable) {
            Logger.info(e.message)
            BluetoothDevice.BOND_NONE
        }
    }

    fun getAdapter(): BluetoothAdapter? {
        var adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null) {
            adapter = getBluetoothManager()?.adapter!!
        }
        return adapter
    }

    fun getBluetoothManager(): BluetoothManager? = if (hasBleFeature()) {
        getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    } else {
        null
    }

    /**
     * Yields 0 when no adapter is reachable, so isBluetoothOn reports false then.
     */
    fun getAdapterState(): Int = getAdapter()?.state ?: 0


    fun getContext(): Context {
        return DLEngineImp.instance.configure.context ?: throw IllegalStateException("请先初始化SDK")
    }


    fun getRemoteDevice(mac: String?): BluetoothDevice? {

        return if (!TextUtils.isEmpty(mac)) {
            getAdapter()?.getRemoteDevice(mac)
        } else {
            null
        }
    }

    fun hasBleFeature() =
        getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)


    fun isBluetoothOn() = getAdapterState() == BluetoothAdapter.STATE_ON

    fun isConnected(mac: String?): Boolean {
        // Only the GATT profile is checked; an empty MAC or a missing BLE feature short-circuits
        // to false.
        return if (TextUtils.isEmpty(mac) || !hasBleFeature()) {
            false
        } else {
            val device = getAdapter()!!.getRemoteDevice(mac)
            val manager = getBluetoothManager()!!
            (manager.getConnectionState(
                device, BluetoothProfile.GATT
            ) == BluetoothProfile.STATE_CONNECTED)
        }
    }


    private fun registerReceiver3(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        getContext().registerReceiver(receiver, intentFilter)
    }

    fun registerReceiverChecked(receiver: BroadcastReceiver, filter: IntentFilter) {
        registerReceiver3(receiver, filter)
    }


}
