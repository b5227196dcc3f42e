/*
 * Wraps one vehicle-link engine, created by initEngine, and forwards key activation, connection,
 * key queries, key checks, commands, key sync and timer setup to it. Results come back through
 * DLResultListener as a plain boolean. The engine field is the shared state, so initEngine must
 * run before the other engine calls. registerVehicleStateCallBack routes the engine's raw
 * vehicle-state bytes to vehicleStateListener. parseVehicleState decodes such bytes into a
 * seat-lock and power event on its own, without needing the engine.
 */
package com.raltarex.motor.motorcycle.bluetooth.v2;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.base.utils.DeviceUtils;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.UtilServices;
import com.raltarex.motor.lib.utils.encipher.MD5Utils;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.motorcycle.bluetooth.listener.BleSendMessageListener;
import com.raltarex.motor.motorcycle.event.VehicleStateUpdateEvent;
import com.seldetia.decorelink.DLConfigure;
import com.seldetia.decorelink.DLEngine;
import com.seldetia.decorelink.base.bean.ScanDevice;
import com.seldetia.decorelink.ble.interfaces.BleCallBack;
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack;
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey;
import com.seldetia.decorelink.sdk.callback.ApiPublicCallBack;
import com.seldetia.decorelink.sdk.callback.CarRemindCallBackInfo;
import com.seldetia.decorelink.sdk.callback.DLResult;
import com.seldetia.decorelink.sdk.callback.VehicleStateCallBackInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DLBleUtils {
    /**
     * Null until initEngine runs; methods that use it check for null first and then skip the call,
     * log, return an empty string or report false.
     */
    public DLEngine engine;
    /**
     * Read when a vehicle state arrives, not when the callback is registered, so it can be set
     * before or after registerVehicleStateCallBack.
     */
    public OnVehicleStateListener vehicleStateListener;

    /**
     * Returns null for a null array or one shorter than 8 bytes; otherwise only bytes 3 and 5 are
     * read. Example: byte 3 = 0x00 and byte 5 = 0x02 give locked and powered on, while byte 3 =
     * 0x01 and byte 5 = 0x00 give unlocked and off; any non-zero byte 3 means unlocked and any
     * byte 5 other than 0x02 means off.
     */
    public static VehicleStateUpdateEvent parseVehicleState(byte[] state) {
        if (state == null) {
            return null;
        }
        LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() state count: " + state.length);

        // Builds a hex dump for the log, each byte as two upper-case hex digits followed by a
        // comma, e.g. "0x1A, 0x00, ".
        StringBuilder sb = new StringBuilder();
        for (byte b : state) {
            sb.append(String.format("0x%02X", b));
            sb.append(", ");
        }
        LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() state: " + sb.toString());

        // The length check comes after the dump so short arrays are still logged; 8 bytes are
        // required although index 5 is the highest one read.
        if (state.length < 8) {
            LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() state数据长度不足");
            return null;
        }

        boolean isSeatLocked = state[3] == 0x00;
        boolean isPowerOn = state[5] == 0x02;
        LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() byte3 LPDC_SeatLockSta: " + String.format("0x%02X", state[3])+ " - " + (isSeatLocked ? "Locked" : "UnLock"));
        LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() byte5 LPDC_SysPwrMode: " + String.format("0x%02X", state[5])+ " - " + (isPowerOn ? "ON" : "OFF"));

        return new VehicleStateUpdateEvent(isSeatLocked, isPowerOn);
    }

    /**
     * Hands the key to the engine's activateKey; without an engine the listener is never called.
     */
    public void bindKey(DLICCEKey key, DLResultListener listener) {
        if (engine != null) {
            engine.activateKey(key, listener);
        }
    }

    public void setBleCallBack(BleCallBack bleCallBack) {
        if (engine != null) {
            engine.addBleCallBack(bleCallBack);
        }
    }
    public void removeBleCallBack(BleCallBack bleCallBack) {
        if (engine != null) {
            engine.addBleCallBack(bleCallBack);
        }
    }

    /**
     * The log line guards against a null key, but the key goes to sendKey as given; without an
     * engine only a log line is written and the listener is never called.
     */
    public void connectBle(DLICCEKey key, DLResultListener listener) {
        LogWriteUtils.writeLog("DLBleUtils.connectBle() start, keyId=" + (key != null ? key.getKeyID() : "null") + ", vin=" + (key != null ? key.getVin() : "null"));
        if (engine != null) {
            engine.sendKey(key, listener);
        } else {
            LogWriteUtils.writeLog("DLBleUtils.connectBle() failed: mDLEngine is null");
        }
    }

    public void disconnectBle() {
        LogWriteUtils.writeLog("DLBleUtils.disConnectBle() called");
        if (engine != null) {
            engine.setCallBack(new DLResultListener() {
                @Override
                public void onResult(boolean success) {
                    LogWriteUtils.writeLog("DLBleUtils.disConnectBle() terminate result: " + success);
                }
            });
        } else {
            LogWriteUtils.writeLog("DLBleUtils.disConnectBle() failed: mDLEngine is null");
        }
    }
    public void setStatusCallBack(BleStatusCallBack bleStatusCallBack) {
        if (engine != null) {
            engine.addBleStatusCallBack(bleStatusCallBack);
        }
    }
    /**
     * The DLK base URL; initEngine passes it to the engine config.
     */
    public final String getCloudUrl() {
        return ApiConstant.getDlkBaseUrl();
    }

    /**
     * Returns the engine's getDeviceVin result for the scanned device, or an empty string when no
     * engine exists.
     */
    public String getDeviceAddress(ScanDevice scanDevice) {
        if (engine != null) {
            return engine.getDeviceVin(scanDevice);
        }
        return "";
    }

    /**
     * The fingerprint is the first 16 characters of the MD5 string of the device id; substring
     * throws if that string is shorter. Debug mode is off and the cloud URL comes from
     * getCloudUrl.
     */
    public void initEngine() {
        String rawId = DeviceUtils.getInstance().getDeviceId();
        String fullMd5 = MD5Utils.md5(rawId);
        String deviceFingerprint = fullMd5.substring(0, 16);
        DLConfigure config = new DLConfigure.Builder()
                .setContext(UtilServices.getContext())
                .setDeviceFingerprint(deviceFingerprint)
                .setCloudUrl(getCloudUrl())
                .setDebugMode(false)
                .build();
        // Assigns the shared engine field that every engine-backed method here depends on.
        engine = DLEngine.Companion.getOrCreate(config);
    }

    /**
     * Sends the vin to the engine's queryByVin; unlike bindKey or controlKey, it reports false at
     * once when there is no engine.
     */
    public void openKey2(String vin, DLResultListener listener) {
        LogWriteUtils.writeLog("openKey() called for vin=" + vin);
        if (engine != null) {
            engine.queryByVin(vin, listener);
        } else {
            LogWriteUtils.writeLog("openKey() failed: mDLEngine is null");
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public void revokeKey2(DLICCEKey key, DLResultListener listener) {
        if (engine != null) {
            // Lets only the first engine result reach the caller's listener; later ones are logged
            // and dropped. compareAndSet keeps this so even if results arrive on different
            // threads.
            final AtomicBoolean callbackHandled = new AtomicBoolean(false);
            engine.verifyKey(key, new DLResultListener() {
                @Override
                public void onResult(boolean success) {
                    if (!callbackHandled.compareAndSet(false, true)) {
                        LogWriteUtils.writeLog("revokeKey() duplicate callback ignored, success=" + success + ", keyId=" + (key != null ? key.getKeyID() : "null"));
                        return;
                    }
                    LogWriteUtils.writeLog("revokeKey() callback accepted, success=" + success + ", keyId=" + (key != null ? key.getKeyID() : "null"));
                    if (listener != null) {
                        listener.onResult(success);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public void deleteKey(String phoneToken) {
        if (engine != null) {
            engine.isPhoneValid(phoneToken);
        }
    }
    /**
     * controlState, the key and the listener pass unchanged to sendCommand; nothing happens
     * without an engine.
     */
    public void controlKey(int controlState, DLICCEKey key, DLResultListener listener) {
        if (engine != null) {
            engine.sendCommand(controlState, key, listener);
        }
    }

    public void registerVehicleStateCallBack() {
        if (engine != null) {
            // Replaces the engine's API callback; only vehicle-state updates are handled, while
            // control-state, offline-time and reminder events are ignored.
            engine.setApiCallBack(new ApiPublicCallBack() {
                @Override
                public void onControlState(DLResult dlResult) {

                }

                @Override
                public void onOfflineAvailableTime(DLResult dlResult) {

                }

                @Override
                public void onCarRemind(CarRemindCallBackInfo carRemindCallBackInfo) {

                }

                @Override
                public void onVehicleState(VehicleStateCallBackInfo vehicleStateCallBackInfo) {
                    // Forwards the raw status bytes, not a parsed event; nothing is sent when no
                    // listener is set or the info is null.
                    if (vehicleStateListener != null && vehicleStateCallBackInfo != null) {
                        vehicleStateListener.onVehicleStateChanged(vehicleStateCallBackInfo.getStatus());
                    }
                }
            });
        }
    }

    public void setVehicleStateListener(OnVehicleStateListener listener) {
        this.vehicleStateListener = listener;
    }

    public void syncKeys(SyncKeysListener listener) {
        if (engine != null) {
            // Implements the engine's two-argument Kotlin callback directly: the result and key
            // list are logged as JSON, then the list is passed on, and null is returned where
            // Kotlin expects Unit.
            engine.fetchData(new Function2<ArrayList<DLICCEKey>, DLResult, Unit>() {
                @Override
                public Unit invoke(ArrayList<DLICCEKey> dlKeys, DLResult dlResult) {
                    LogWriteUtils.writeLog("syncKeys:" + GsonHelper.toJson(dlResult) + "---" + GsonHelper.toJson(dlKeys));
                    listener.onKeysSynced(dlKeys);
                    return null;
                }
            });
        }
    }

    /**
     * Receives the raw vehicle-state bytes from the callback set in registerVehicleStateCallBack.
     */
    public interface OnVehicleStateListener {
        void onVehicleStateChanged(byte[] state);
    }

    /**
     * onSendResult gets the boolean success from the DLResultListener adapter; without an engine
     * it is never called.
     */
    public void sendMessage(int frequency, int duration, BleSendMessageListener listener) {
        if (engine != null) {
            // The 3000 ms timeout goes as the third argument; frequency and duration go through
            // unchanged.
            engine.configureTimer(frequency, duration, 3000L, new DLResultListener() {
                @Override
                public void onResult(boolean success) {
                    listener.onSendResult(success);
                }
            });
        }
    }

}
