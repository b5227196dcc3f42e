/*
 * Manages one vehicle's version 2 Bluetooth link through a DLBleUtils engine, tied to the vid
 * given at construction. The key list cached by syncKeys feeds the key-dependent calls:
 * findCurrentKey picks this vehicle's key from it, and activation, connection, unbinding and
 * personalization all start from that key. Connection state arrives asynchronously through
 * statusCallBack and onDeviceChanged, which update the inherited status field and post
 * BleStatusEvent objects on the event bus, while raw vehicle-state bytes flow through
 * handleVehicleState. sendControl raises commandExecuting while a command is in flight, and
 * handleVehicleState drops state updates during that time. After disconnect() nulls bleUtils, most
 * methods return early or report false.
 */
package com.raltarex.motor.motorcycle.bluetooth.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.motorcycle.bluetooth.BleBaseManage;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.bluetooth.listener.BleSendMessageListener;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;
import com.raltarex.motor.motorcycle.event.VehicleStateUpdateEvent;
import com.seldetia.decorelink.base.bean.ScanDevice;
import com.seldetia.decorelink.ble.blessed.enums.DLBleStatus;
import com.seldetia.decorelink.ble.interfaces.BleCallBack;
import com.seldetia.decorelink.ble.interfaces.BleStatusCallBack;
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本2.0的蓝牙
 */
public class DLBleManageImpl extends BleBaseManage implements BleCallBack {
    /**
     * Set true just before sendControl hands a command to bleUtils and reset in that command's
     * result callback; while it is true, handleVehicleState discards parsed state events instead
     * of posting them.
     */
    public boolean commandExecuting = false;

    /**
     * Fixed at construction; findCurrentKey compares it with each key's getVin(), and it is
     * attached to every BleStatusEvent posted here.
     */
    public final String vid;

    /**
     * Raw list from the last syncKeys result, replaced as a whole by onKeysSynced; it stays null
     * until the first sync completes, and findCurrentKey returns null while it is null or empty.
     */
    public List keys;

    /**
     * Created in initBle and set to null by disconnect(); after that, methods that check it return
     * early or report false.
     */
    public DLBleUtils bleUtils;

    /**
     * Filled from bleUtils.getDeviceAddress when onDeviceChanged sees bond state 4; null until
     * then, and returned as-is by getPairingCode.
     */
    public String pairCode;


    /**
     * vid is assigned before initBle runs, because statusCallBack, findCurrentKey and the sync
     * started inside initBle read the field.
     */
    public DLBleManageImpl(String vid) {
        this.vid = vid;
        initBle(vid);
    }

    /**
     * Builds a fresh engine, deletes the key stored for the current user id, wires the status and
     * vehicle-state callbacks, registers for vehicle-state reports, and finally starts a key sync
     * with no follow-up action.
     */
    public void initBle(String vid) {
        LogWriteUtils.writeLog("init() vid=" + vid + ", userId=" + AccountInfoUtils.getCurrentBltUserId());

        bleUtils = new DLBleUtils();
        bleUtils.initEngine();
        // Runs before any sync is started here, against the user id reported by AccountInfoUtils
        // at this moment.
        bleUtils.deleteKey(AccountInfoUtils.getCurrentBltUserId());

        bleUtils.setBleCallBack(this);

        bleUtils.removeBleCallBack(this);
        bleUtils.setStatusCallBack(statusCallBack);
        // Every vehicle-state report is routed to handleVehicleState, which parses it and posts it
        // unless a command is executing.
        bleUtils.setVehicleStateListener(bytes -> handleVehicleState(bytes));

        bleUtils.registerVehicleStateCallBack();

        // The key list is filled asynchronously, so until onKeysSynced runs, findCurrentKey
        // returns null and isActivated reports false.
        syncKeys(null);
        LogWriteUtils.writeLog("init() completed");
    }

    @Override
    public String getPairingCode() {
        return pairCode;
    }

    /**
     * 是否激活
     */
    public boolean isActivated() {
        if (bleUtils == null) {
            return false;
        }
        // With no key matching this vid the answer is false; otherwise the key's own activation
        // flag decides.
        final DLICCEKey dlKey = findCurrentKey();
        if (dlKey == null) {
            return false;
        }
        return dlKey.isActivation();
    }

    /**
     * Starts the activation flow on its first pass (retry=false), so at most one extra pass
     * through activateKeyIfNeeded can follow.
     */
    public void activateKey2(DLResultListener callback) {
        LogWriteUtils.writeLog("activateKey() called, vid=" + vid);
        activateKeyIfNeeded(false, callback);
    }

    /**
     * With no key, opens one, re-syncs, then calls itself once with retry=true to bind it. If the
     * second pass still finds no key and openKey2 succeeded on the retry pass, the callback
     * reports false.
     */
    public final void activateKeyIfNeeded(final boolean retry,final DLResultListener callback) {
        // With no engine it returns without ever calling the callback.
        if (bleUtils == null) {
            return;
        }

        final DLICCEKey ndDLKey = findCurrentKey();
        // No key for this vid yet: the engine is asked to open one, and the cache is resynced so
        // that findCurrentKey on the next pass can see it.
        if (ndDLKey == null) {
            bleUtils.openKey2(vid, new DLResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        syncKeys(new Runnable() {
                            @Override
                            public void run() {
                                // Example: the first pass finds no key, openKey2 succeeds and the
                                // sync finishes, then the retry pass finds the new key and goes on
                                // to the binding branch below.
                                if (!retry) {
                                    activateKeyIfNeeded(true, callback);
                                } else if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
        } else {
            // An already activated key succeeds at once, without any engine call or resync.
            if (ndDLKey.isActivation()) {
                if (callback != null) {
                    callback.onResult(true);
                }
                return;
            }
            // On a successful bind the cache is resynced before true is reported, so the caller is
            // answered only after the cached keys have been refreshed.
            bleUtils.bindKey(ndDLKey, new DLResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        syncKeys(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the low byte of the key's personal-info value is compared with 0x86, the same value
     * setPersonalization sends to switch on. For example, raw 0x186 masks to 0x86 and gives true,
     * while 0x85 gives false. With no matching key the result is false.
     */
    public boolean isInsensitive() {
        boolean isInsensitive = false;
        DLICCEKey ndDLKey = findCurrentKey();
        if (ndDLKey != null) {
            int personalInfoRaw = ndDLKey.getPersonalInfo();
            int personalInfoHex = personalInfoRaw & 0xFF; // 取低 8 位
            int compareHex = 0x86; // 使用 int 字面量
            
            LogWriteUtils.writeLog("isInsensitive() personalInfoRaw=" + personalInfoRaw + 
                ", personalInfoHex=0x" + Integer.toHexString(personalInfoHex).toUpperCase() +
                ", compareHex=0x" + Integer.toHexString(compareHex).toUpperCase());
            
            isInsensitive = personalInfoHex >= compareHex;
        }
        return isInsensitive;
    }

    /**
     * Maps engine status codes onto the inherited status field. Only connected, disconnect and
     * system-disconnect post a BleStatusEvent. Start-scan, found-car, disconnecting and timeout
     * change status without posting, and the remaining codes only log.
     */
    public final BleStatusCallBack statusCallBack = new BleStatusCallBack() {

        @Override
        public void onStatus(DLBleStatus dlBleStatus) {
            LogWriteUtils.writeLog("mBleStatusCallBack() dlBleStatus=" + dlBleStatus + 
                ", vid=" + vid + ", currentStatus=" + status);
            
            switch (dlBleStatus) {
                case BLE_UN_ENABLE:
                    LogWriteUtils.writeLog("BLE_UN_ENABLE: 设备不支持蓝牙");
                    break;

                case BLE_UN_AUTH:
                    LogWriteUtils.writeLog("BLE_UN_AUTH: 蓝牙未授权");
                    break;

                case BLE_OPEN:
                    LogWriteUtils.writeLog("BLE_OPEN: 蓝牙已开启");
                    break;

                case BLE_CLOSE:
                    LogWriteUtils.writeLog("BLE_CLOSE: 蓝牙已关闭");
                    break;

                case BLE_START_SCAN:
                    LogWriteUtils.writeLog("BLE_START_SCAN: 开始扫描蓝牙设备");
                    status = BleStatusEnum.SCANNING;
                    break;

                case BLE_FIND_CAR:
                    LogWriteUtils.writeLog("BLE_FIND_CAR: 搜索到车辆");
                    status = BleStatusEnum.FOUND;
                    break;

                case BLE_STOP_SCAN:
                    LogWriteUtils.writeLog("BLE_STOP_SCAN: 停止扫描");
                    break;

                case BLE_CONNECTING:
                    LogWriteUtils.writeLog("BLE_CONNECTING: 蓝牙连接中...");
                    break;
                    
                case BLE_CONNECTED:
                    LogWriteUtils.writeLog("BLE_CONNECTED: 蓝牙连接成功, vid=" + vid);
                    status = BleStatusEnum.CONNECT_SUCCESS;
                    // status is updated before the post, so a subscriber reading getStatus when
                    // the event arrives sees CONNECT_SUCCESS.
                    RxBus.getInstance().post(new BleStatusEvent(status, vid));
                    break;
                    
                case BLE_DISCONNECT:
                    LogWriteUtils.writeLog("BLE_DISCONNECT: 蓝牙断开连接, vid=" + vid + 
                        ", previousStatus=" + status);
                    status = BleStatusEnum.DISCONNECT;
                    RxBus.getInstance().post(new BleStatusEvent(status, vid));
                    break;

                case BLE_DISCONNECTING:
                    LogWriteUtils.writeLog("BLE_DISCONNECTING: 蓝牙断连中, vid=" + vid);
                    // A disconnect in progress is recorded as CONNECT_ERROR rather than
                    // DISCONNECT; isConnected turns false, but no event is posted for it.
                    status = BleStatusEnum.CONNECT_ERROR;
                    break;

                case BLE_DISCONNECT_TIMEOUT:
                    LogWriteUtils.writeLog("BLE_DISCONNECT_TIMEOUT: 连接设备超时断开, vid=" + vid);
                    status = BleStatusEnum.CONNECT_ERROR;
                    break;

                case BLE_SYSTEM_DISCONNECT:
                    LogWriteUtils.writeLog("BLE_SYSTEM_DISCONNECT: 蓝牙系统断连, vid=" + vid + 
                        ", previousStatus=" + status);
                    status = BleStatusEnum.DISCONNECT;
                    RxBus.getInstance().post(new BleStatusEvent(status, vid));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 连接蓝牙
     */
    public void connectBle2() {
        LogWriteUtils.writeLog("connectBle() start, vid=" + vid);
        
        if (bleUtils == null) {
            LogWriteUtils.writeLog("connectBle() failed: mDLBleUtils is null");
            return;
        }

        // Connecting needs this vid's key; without one it only logs and returns, posting no event.
        final DLICCEKey dlKey = findCurrentKey();
        if (dlKey == null) {
            LogWriteUtils.writeLog("connectBle() failed: mdlKey is null, vid=" + vid);
            return;
        }

        LogWriteUtils.writeLog("connectBle() keyId=" + dlKey.getKeyID() + ", vin=" + dlKey.getVin());
        
        bleUtils.connectBle(dlKey, new DLResultListener() {
            @Override
            public void onResult(boolean result) {
                LogWriteUtils.writeLog("connectBle() result: success=" + result + ", vid=" + vid);
                // This post does not touch status, so isConnected becomes true only when
                // statusCallBack receives BLE_CONNECTED; a false result is only logged.
                if (result) {
                    RxBus.getInstance().post(new BleStatusEvent(BleStatusEnum.CONNECT_SUCCESS, vid));
                }
            }
        });
    }

    /**
     * Skips the work when already connected (status CONNECT_SUCCESS) or after disconnect(). It
     * connects only with an activated key and never activates one itself, so a fresh key must go
     * through activateKeyIfNeeded first.
     */
    @Override
    public void connect(Activity context) {
        LogWriteUtils.writeLog("startScanBle() called, vid=" + vid + 
            ", isConnected=" + isConnected() + 
            ", isActivation=" + isActivated());
        
        if (bleUtils == null || isConnected()) {
            LogWriteUtils.writeLog("startScanBle() 跳过扫描, mDLBleUtils=" + (bleUtils != null) + 
                ", isConnected=" + isConnected());
            return;
        }

        if (isActivated()) {
            LogWriteUtils.writeLog("startScanBle() 钥匙已激活，开始连接");
            connectBle2();
        } else {
            LogWriteUtils.writeLog("startScanBle() 钥匙未激活，无法连接");
        }
    }

    //断开连接
    @Override
    public void disconnect() {
        LogWriteUtils.writeLog("onDestroy() called, vid=" + vid);
        disconnectBle();
        // From here on, guarded calls become no-ops or false results, and only a new initBle call
        // would rebuild the engine.
        bleUtils = null;
        LogWriteUtils.writeLog("onDestroy() completed");
    }

    /**
     * Unlike disconnect(), this keeps bleUtils, so the same instance can connect again later.
     */
    @Override
    public void release() {
        LogWriteUtils.writeLog("stopBluetooth() called, vid=" + vid);
        disconnectBle();
    }

    /**
     * 断开连接
     */
    public void disconnectBle() {
        LogWriteUtils.writeLog("disConnectBle() called, vid=" + vid + ", currentStatus=" + status);
        
        if (bleUtils == null) {
            LogWriteUtils.writeLog("disConnectBle() failed: mDLBleUtils is null");
            return;
        }
        // status is left unchanged here; it only moves when the status callback reports the
        // disconnect.
        bleUtils.disconnectBle();
        
        LogWriteUtils.writeLog("disConnectBle() executed");
    }

    /**
     * Returns the first key in list order that either belongs to this vid with style 1, or to the
     * current user and this vid with style 2.
     */
    public DLICCEKey findCurrentKey() {
        // A null cache (before the first sync) and an empty one (a sync that returned no keys)
        // both yield null.
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        // Each cached element is cast to DLICCEKey, so the list is expected to hold only that
        // type.
        for(DLICCEKey key : (List<DLICCEKey>) keys) {
            if (TextUtils.equals(vid, key.getVin()) && key.getStyle() == 1) {
                return key;
            } else if (TextUtils.equals(vid, key.getVin()) && TextUtils.equals(AccountInfoUtils.getCurrentBltUserId(), key.getUserID()) && key.getStyle() == 2) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when no key matches this vid.
     */
    public String getKeyId() {
        if (findCurrentKey() != null) {
            return findCurrentKey().getKeyID();
        }
        return "";
    }

    //获取蓝牙连接状态
    @Override
    public BleStatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean isConnected() {
        // Only CONNECT_SUCCESS counts; SCANNING, FOUND, CONNECT_ERROR and DISCONNECT all read as
        // not connected.
        return status == BleStatusEnum.CONNECT_SUCCESS;
    }

    /**
     * 同步钥匙列表
     */
    public void syncKeys(Runnable runnable) {
        // With no engine the runnable is never run, so a caller waiting on it gets no answer.
        if (bleUtils == null) {
            return;
        }
        LogWriteUtils.writeLog("2.0 syncKeys");
        // The engine delivers the list asynchronously. onKeysSynced stores it before running the
        // follow-up, so each follow-up passed from this class sees the refreshed cache.
        bleUtils.syncKeys(list -> onKeysSynced(runnable, list));
    }
    /**
     * Replaces the cache even with a null or empty list, after which findCurrentKey returns null
     * until a later sync brings keys back.
     */
    public final void onKeysSynced(Runnable runnable, ArrayList list) {
        keys = list;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Revokes this vid's key; a missing engine or key reports false at once, without any engine
     * call.
     */
    public void unbindKey(final DLResultListener callback) {
        if (bleUtils == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        final DLICCEKey ndDLKey = findCurrentKey();
        if (ndDLKey == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        bleUtils.revokeKey2(ndDLKey, new DLResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    // disconnectBle only requests the disconnect; the caller's callback waits for
                    // the resync, not for the link to close.
                    disconnectBle();

                    syncKeys(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * 解析车辆状态数据
     */
    public final void handleVehicleState(byte[] bytes) {
        VehicleStateUpdateEvent vehicleStateUpdateEvent = DLBleUtils.parseVehicleState(bytes);
        // Bytes that parseVehicleState cannot turn into an event are dropped without logging.
        if (vehicleStateUpdateEvent == null) {
            return;
        }
        
        // 如果命令正在执行中，不发送状态更新事件
        if (!commandExecuting) {
            RxBus.getInstance().post(vehicleStateUpdateEvent);
        } else {
            // Suppressed updates are not queued, so the first state posted after the command ends
            // is the next report that arrives.
            LogWriteUtils.writeLog("BluetoothVersion2.dlBleVehicleState() 命令执行中，跳过状态更新");
        }
    }

    /**
     * Heartbeat hook from BleCallBack; here it only logs.
     */
    @Override
    public void onIdle() {
        LogWriteUtils.writeLog("蓝牙心跳服务----发送心跳");
    }

    /**
     * Two independent codes from the scan result: connection status (scanWindow) and bond status (state); both
     * switches run on every call.
     */
    @Override
    public void onDeviceChanged(ScanDevice scanDevice) {
        if (scanDevice == null) {
            LogWriteUtils.writeLog("result() scanDevice is null");
            return;
        }
        
        LogWriteUtils.writeLog("result() status=" + scanDevice.getScanWindow() + 
            ", bondStatus=" + scanDevice.getState() + ", vid=" + vid);

        // Codes 16 and 32 post CONNECT_SUCCESS and DISCONNECT events but leave status unchanged,
        // so isConnected still follows statusCallBack alone.
        switch (scanDevice.getScanWindow()) {
            case 3:
                LogWriteUtils.writeLog("result() BLE_NOTIFY_SUCCESS");
                break;

            case 4:
                LogWriteUtils.writeLog("result() BLE_NOTIFY_FAILD");
                break;

            case 16:
                LogWriteUtils.writeLog("result() STATUS_CONNECTED, vid=" + vid);
                RxBus.getInstance().post(new BleStatusEvent(BleStatusEnum.CONNECT_SUCCESS, vid));
                break;
                
            case 32:
                LogWriteUtils.writeLog("result() STATUS_DISCONNECTED, vid=" + vid + 
                    ", previousStatus=" + status);
                RxBus.getInstance().post(new BleStatusEvent(BleStatusEnum.DISCONNECT, vid));
                break;

            default:
                LogWriteUtils.writeLog("result() unknown status=" + scanDevice.getScanWindow());
                break;
        }

        switch (scanDevice.getState()) {
            case 4:
                LogWriteUtils.writeLog("result() BLE_SHOW_PAIR_CODE, starting pairing");
                // pairCode is stored before the dialog is shown, so getPairingCode returns this
                // value from that point on.
                pairCode = bleUtils.getDeviceAddress(scanDevice);
                LogWriteUtils.writeLog("result() pairCode generated");
                showPairingDialog();
                break;

            // Bond success (2) and bond error (3) both just close the pairing dialog; neither
            // clears pairCode.
            case 2:
                LogWriteUtils.writeLog("result() BLE_BOND_SUCCESS, pairing completed");
                dismissPairingDialog();
                break;

            case 3:
                LogWriteUtils.writeLog("result() BLE_BOND_ERROR, pairing failed");
                dismissPairingDialog();
                break;

            default:
                LogWriteUtils.writeLog("result() bondStatus=" + scanDevice.getState());
                break;
        }
    }

    /**
     * Sends 0x86 to switch personalization on and 0 to switch it off, through controlKey on this
     * vid's key, and passes the engine's result through unchanged. A missing engine or key reports
     * false immediately.
     */
    public void setPersonalization(boolean isOpen, final DLResultListener callback) {
        if (bleUtils == null) {
            LogWriteUtils.writeLog("setPersonalInfoSet() failed: mDLBleUtils is null");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        final DLICCEKey dlKey = findCurrentKey();
        if (dlKey == null) {
            LogWriteUtils.writeLog("setPersonalInfoSet() failed: mdlKey is null, vid=" + vid);
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // The log prints this value in decimal, so switching on logs cmdValue=134.
        int cmdValue = isOpen ? 0x86 : 0;
        String cmdName = isOpen ? "CMD_VEHICLE_PERSONALIZATION_SWITCH_ON" : "CMD_VEHICLE_PERSONALIZATION_SWITCH_OFF";
        LogWriteUtils.writeLog("setPersonalInfoSet() called, isOpen=" + isOpen + 
            ", cmdName=" + cmdName + ", cmdValue=" + cmdValue + ", vid=" + vid);
        
        bleUtils.controlKey(cmdValue, dlKey, new DLResultListener() {
            @Override
            public void onResult(boolean result) {
                LogWriteUtils.writeLog("setPersonalInfoSet() result: " + result + 
                    ", cmdName=" + cmdName + ", cmdValue=" + cmdValue + ", vid=" + vid);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void sendControl(ControlRequest request, BleSendMessageListener callback) {

        if (bleUtils == null) {
            callback.onSendResult(false);
            return;
        }
        if (request == null) {
            callback.onSendResult(false);
            return;
        }
        // -1 marks an unsupported type. commandOpt starts at 0x02, and only findCar keeps that
        // value, when opt is not LIGHT.
        int commandType = -1;
        int commandOpt = 0x02;
        // engine maps to type 1, with 0x00 only for a Boolean on=true and 0x01 for a missing key,
        // a non-Boolean value or false. findCar maps to type 3, with 0x01 only for opt LIGHT.
        // setSeatLock maps to type 14 with 0x00. A null type makes this String switch throw
        // NullPointerException.
        switch (request.getType()) {
            case "engine":
                commandType = 1;
                if (request.getOperation() != null && request.getOperation().containsKey("on")) {
                    Object obj = request.getOperation().get("on");
                    if (obj instanceof Boolean) {
                        boolean on = (boolean) obj;
                        if (on) {
                            commandOpt = 0x00;
                        } else {
                            commandOpt = 0x01;
                        }
                    } else {
                        commandOpt = 0x01;
                    }
                } else {
                    commandOpt = 0x01;
                }
                break;
            case "findCar":
                commandType = 3;
                if (request.getOperation() != null && request.getOperation().containsKey("opt")) {
                    Object obj = request.getOperation().get("opt");
                    if (obj instanceof String) {
                        String opt = (String) obj;
                        if (TextUtils.equals(opt, "LIGHT")) {
                            commandOpt = 0x01;
                        }
                    }
                }
                break;
            case "setSeatLock":
                commandType = 14;
                commandOpt = 0x00;
                break;
        }
        // Unknown types report false without sending anything and without touching
        // commandExecuting.
        if (commandType == -1) {
            callback.onSendResult(false);
            return;
        }
        final int finalCommandType = commandType;
        final int finalCommandOpt = commandOpt;
        // Raised before sending, so vehicle-state reports that arrive while the command runs are
        // held back by handleVehicleState.
        commandExecuting = true; // 标记命令开始执行
        bleUtils.sendMessage(finalCommandType, finalCommandOpt, new BleSendMessageListener() {
            @Override
            public void onSendResult(boolean success) {
                // Cleared before the result is forwarded, on both success and failure.
                commandExecuting = false; // 标记命令执行完成
                if (callback != null) {
                    callback.onSendResult(success);
                }
            }
        });
    }
}
