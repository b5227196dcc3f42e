/*
 * Serializable holder of a vehicle's Bluetooth details as strings: vid, MAC, name, password,
 * secret key and version. Setters store values as given, and isValid is the only method with
 * logic; a caller can use it to decide whether the stored details are complete enough to use.
 */
package com.raltarex.motor.motorcycle.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述： 车辆蓝牙信息
 *
 */
public class BluetoothBean implements Serializable {
    private String vid;
    private String bluetoothMac;
    private String bluetoothName;
    private String bluetoothPwd;
    private String bluetoothSecretKey;
    private String bluetoothVersion;

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothPwd() {
        return bluetoothPwd;
    }

    public String getBluetoothSecretKey() {
        return bluetoothSecretKey;
    }

    public String getBluetoothVersion() {
        return bluetoothVersion;
    }

    public String getVid() {
        return vid;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothPwd(String bluetoothPwd) {
        this.bluetoothPwd = bluetoothPwd;
    }

    public void setBluetoothSecretKey(String bluetoothSecretKey) {
        this.bluetoothSecretKey = bluetoothSecretKey;
    }

    public void setBluetoothVersion(String bluetoothVersion) {
        this.bluetoothVersion = bluetoothVersion;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**是否合法*/
    public boolean isValid(){
        // At least one of MAC or name must be present: MAC null with an empty name gives false,
        // while a set MAC with a null name passes on. TextUtils.isEmpty treats null and the empty
        // string alike.
        if (TextUtils.isEmpty(bluetoothMac) && TextUtils.isEmpty(bluetoothName)) return false;
        // Password and secret key must both be non-empty; bluetoothVersion and vid are never
        // checked, so a missing version still counts as valid.
        if (TextUtils.isEmpty(bluetoothPwd) || TextUtils.isEmpty(bluetoothSecretKey)) return false;
        return true;
    }
}
