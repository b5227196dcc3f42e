/*
 * Drives the V2 Bluetooth key flow for a vehicle. Each entry point first initialises the shared
 * BleNewManage singleton for the vid and goes on only when its active manager is a
 * DLBleManageImpl. Activation and unbinding report back through the SDK's asynchronous
 * DLResultListener callbacks. A successful unbind stops scanning and reports the revoked key to
 * the server. Activation and status checks push the current key's identifiers to the server
 * through updateKeyInfoIfNeeded2. The presenter shares view, scanDisposable and the Rx transformer
 * with its base class, and its server calls report back only through logs and SimpleObserver's
 * default handling.
 */
package com.raltarex.motor.motorcycle.presenter.ble;

import android.text.TextUtils;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.bluetooth.BleBaseManage;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLResultListener;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

/**
 * V2 版本蓝牙钥匙 Presenter
 * 基于 DLBleManageImpl 实现
 */
public class BleKeyV2Presenter<V extends IBleKeyView> extends BleBaseKeyPresenter<V> {

    /**
     * Static forwarder called from the anonymous unbind listener in onScanFailed; it adds no logic
     * and only starts the revoke request on the given presenter.
     */
    public static void sendRevokeKeyApi(BleKeyV2Presenter presenter, String vid, String keyId, String bltUserId, Integer style, String parentKeyId) {
        presenter.callRevokeKeyApi2(vid, keyId, bltUserId, style, parentKeyId);
    }

    /**
     * Static forwarder to updateKeyInfoIfNeeded2, called from the activation callback in
     * queryVehicleKey.
     */
    public static void updateKeyInfoStatic(BleKeyV2Presenter presenter, DLBleManageImpl bleManage, String vid) {
        presenter.updateKeyInfoIfNeeded2(bleManage, vid);
    }

    @Override
    public void queryVehicleKey(String vid) {
        LogWriteUtils.writeLog("BleKeyV2Presenter.activeBluetooth() start, vid=" + vid);

        // 步骤1：初始化蓝牙连接
        BleNewManage.getInstance().initByVehicleId(vid, view.getActivity());
        // Read after initByVehicleId, so the instanceof check below applies to the manager set up
        // for this vid.
        BleBaseManage bleBaseManage = BleNewManage.getInstance().getActiveManage();

        // 步骤2：检查是否为 V2 版本
        if (!(bleBaseManage instanceof DLBleManageImpl)) {
            LogWriteUtils.writeLog("BleKeyV2Presenter.activeBluetooth() bleBaseManage is not DLBleManageImpl");
            // A non-V2 manager ends the call silently, and the view gets no onBleAuthChanged
            // callback in that case.
            return;
        }

        DLBleManageImpl bleManage = (DLBleManageImpl) bleBaseManage;

        // 步骤3：执行激活操作
        bleManage.activateKey2(new DLResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                LogWriteUtils.writeLog("BleKeyV2Presenter.activeBluetooth() result: " + isSuccess);
                // The view learns the result before the key-info upload starts, and the upload
                // runs on both success and failure; updateKeyInfoIfNeeded2 skips by itself when no
                // key with both an ID and a user ID is present.
                view.onBleAuthChanged(isSuccess);

                // 步骤4：更新蓝牙钥匙信息
                updateKeyInfoStatic(BleKeyV2Presenter.this, bleManage, vid);

                if (isSuccess) {
                    // 步骤5a：激活成功
                    LogWriteUtils.writeLog("BleKeyV2Presenter.activeBluetooth() 激活成功，开始扫描循环");
                } else {
                    // 步骤5b：激活失败 - 显示错误提示
                    LogWriteUtils.writeLog("BleKeyV2Presenter.activeBluetooth() 激活失败");
                    // The failure message is posted to the UI thread through the view.
                    view.runOnUiThread(() -> {
                        showActivationFailed();
                    });
                }
            }

            // Helper on the anonymous listener; showMessage resolves to the enclosing presenter's
            // method.
            public final void showActivationFailed() {
                showMessage(ResourcesUtils.getString2(R.string.bleKeyActivationFailedTxt));
            }
        });
    }


    @Override
    public void onConnectSuccess(String vid) {
        if (vid != null) {
            // Key info is queried with the MD5 digest of the vid, not the raw vid; a null vid
            // sends no request.
            String md5Vid = com.raltarex.motor.lib.utils.encipher.MD5Utils.md5(vid);
            fetchKeyInfo(md5Vid);
        }
    }


    @Override
    public void checkActiveStatus(String vid) {
        BleNewManage.getInstance().initByVehicleId(vid, view.getActivity());
        BleBaseManage bleBaseManage = BleNewManage.getInstance().getActiveManage();
        if (bleBaseManage instanceof DLBleManageImpl) {
            DLBleManageImpl bleManage = (DLBleManageImpl) bleBaseManage;
            // 检查蓝牙是否已连接/激活
            boolean isConnected = bleManage.isActivated();
            // isActivated is reported to the view as the connection state; only when it is true
            // are the key info pushed and the scan timer started, in that order.
            view.onBleConnectionChanged(isConnected);
            if (isConnected) {
                // 更新蓝牙钥匙信息
                updateKeyInfoIfNeeded2(bleManage, vid);
                // 开始扫描循环
                startScanTimer();
            }
        } else {
            // A non-V2 manager is reported to the view as disconnected.
            view.onBleConnectionChanged(false);
        }
    }

    @Override
    public void onScanFailed(final String vid) {
        LogWriteUtils.writeLog("BleKeyV2Presenter.revokeBluetooth() start, vid=" + vid);

        // 步骤1：初始化蓝牙连接
        BleNewManage.getInstance().initByVehicleId(vid, view.getActivity());
        BleBaseManage bleBaseManage = BleNewManage.getInstance().getActiveManage();

        // 步骤2：检查是否为 V2 版本
        if (!(bleBaseManage instanceof DLBleManageImpl)) {
            LogWriteUtils.writeLog("BleKeyV2Presenter.revokeBluetooth() bleBaseManage is not DLBleManageImpl");
            // 即使不是 V2 版本，也需要通知 View
            view.onBleScanChanged(false);
            return;
        }

        DLBleManageImpl bleManage = (DLBleManageImpl) bleBaseManage;

        // 步骤3：获取当前钥匙信息（在断开之前获取）
        com.seldetia.decorelink.sdk.bean.keys.DLICCEKey currentKey = bleManage.findCurrentKey();
        // The four key fields are copied into finals before unbindKey so the callback can capture
        // them and the revoke request describes the key as it was when unbinding began; with no
        // current key all four are null and the request carries only vid and vin.
        final String keyId = currentKey != null ? currentKey.getKeyID() : null;
        final String bltUserId = currentKey != null ? currentKey.getUserID() : null;

        // 获取 parentKeyId 和 style
        final String parentKeyId = currentKey != null ? currentKey.getParentKeyID() : null;
        final Integer style = currentKey != null ? currentKey.getStyle() : null;

        LogWriteUtils.writeLog("BleKeyV2Presenter.revokeBluetooth() 保存钥匙信息: keyId=" + keyId + ", bltUserId=" + bltUserId + ", style=" + style);

        // 步骤4：执行解绑操作
        bleManage.unbindKey(new DLResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                LogWriteUtils.writeLog("BleKeyV2Presenter.revokeBluetooth() SDK result: " + isSuccess);

                if (isSuccess) {
                    // 步骤5a：解绑成功 - 停止扫描并发送 API 请求
                    RxUtils.dispose(scanDisposable);
                    stopBleScan();
                    // 发送 API 请求，传入钥匙信息
                    sendRevokeKeyApi(BleKeyV2Presenter.this, vid, keyId, bltUserId, style, parentKeyId);
                }

                // 步骤6：通知 View
                view.onBleScanChanged(isSuccess);
            }
        });
    }

    /**
     * Builds the revoke request from the vid, the vehicle's VIN and whichever key fields are
     * present. Strings are added only when non-empty and style only when non-null: keyId "k1" with
     * a null bltUserId, null style and empty parentKeyId sends vid, vin and keyId only. A vid with
     * no cached vehicle stops before any request is sent.
     */
    public final void callRevokeKeyApi2(String vid, String keyId, String bltUserId, Integer style, String parentKeyId) {
        VehicleEntity mVehicleEntity = VehicleInfoUtils.getInstance().findVehicle(vid);
        if (mVehicleEntity == null) {
            LogWriteUtils.writeLog("mVehicleEntity is null mVid =" + vid);
            return;
        }
        String vin = mVehicleEntity.getVin();

        // 构建请求参数
        java.util.HashMap map = new java.util.HashMap();
        map.put("vid", vid);
        map.put("vin", vin);
        
        // V2 版本需要额外参数
        if (!TextUtils.isEmpty(keyId)) {
            map.put("keyId", keyId);
        }
        if (!TextUtils.isEmpty(bltUserId)) {
            map.put("bltUserId", bltUserId);
        }
        if (style != null) {
            map.put("style", style);
        }
        if (!TextUtils.isEmpty(parentKeyId)) {
            map.put("parentKeyId", parentKeyId);
        }

        LogWriteUtils.writeLog("callRevokeKeyApi() params: " + map);

        MotoRepository.getInstance()
                .revokeShareKey(map)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A non-success response is only logged with its message; nothing is shown
                        // to the user and nothing is retried.
                        boolean result = isSuccess(response);
                        LogWriteUtils.writeLog("callRevokeKeyApi() result: " + result);
                        if (!result) {
                            LogWriteUtils.writeLog("callRevokeKeyApi() failed: " + (response != null ? response.getMsg() : "unknown"));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogWriteUtils.writeLog("callRevokeKeyApi() error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Both callbacks defer entirely to SimpleObserver, so the response body is not read here; when
     * called from onConnectSuccess the id is the MD5 digest of the vid.
     */
    public void fetchKeyInfo(String vid) {
        MotoRepository.getInstance()
                .queryKeyInfo(buildStringMap("vid", vid))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }


    /**
     * Returns true only for a V2 manager whose key is activated; any other manager yields false.
     */
    public boolean isBluetoothReady(String vid) {
        // Runs the same initialisation as the other entry points, so even this check initialises
        // the manager for the vid as a side effect.
        BleNewManage.getInstance().initByVehicleId(vid, view.getActivity());
        BleBaseManage bleBaseManage = BleNewManage.getInstance().getActiveManage();
        if (bleBaseManage instanceof DLBleManageImpl) {
            DLBleManageImpl bleManage = (DLBleManageImpl) bleBaseManage;
            return bleManage.isActivated();
        }
        return false;
    }

    /**
     * 更新蓝牙钥匙信息（如有必要）
     */
    public final void updateKeyInfoIfNeeded2(DLBleManageImpl bleManage, String vid) {
        // Stops when the vehicle is unknown, because the update request needs its VIN.
        VehicleEntity mVehicleEntity = VehicleInfoUtils.getInstance().findVehicle(vid);
        if (mVehicleEntity == null) {
            LogWriteUtils.writeLog("mVehicleEntity is null mVid =" + vid);
            return;
        }

        String vin = mVehicleEntity.getVin();

        // 获取当前钥匙信息
        com.seldetia.decorelink.sdk.bean.keys.DLICCEKey currentKey = bleManage.findCurrentKey();
        // Both keyID and userID must be non-empty; a missing key or an empty field skips the
        // upload and logs what was found.
        if (currentKey == null || TextUtils.isEmpty(currentKey.getKeyID()) || TextUtils.isEmpty(currentKey.getUserID())) {
            LogWriteUtils.writeLog("updateKeyInfoIfNeeded() 条件不满足，跳过更新: key=" + (currentKey != null) + ", keyID=" + (currentKey != null ? currentKey.getKeyID() : "null") + ", userID=" + (currentKey != null ? currentKey.getUserID() : "null") + ", vid=" + vid + ", vin=" + vin);
            return;
        }

        LogWriteUtils.writeLog("updateKeyInfoIfNeeded() 更新钥匙信息: keyId=" + currentKey.getKeyID() + ", userId=" + currentKey.getUserID() + ", vid=" + vid + ", vin=" + vin + ", style=" + currentKey.getStyle());

        // 构建请求参数
        java.util.HashMap map = new java.util.HashMap();
        map.put("keyId", currentKey.getKeyID());
        map.put("bltUserId", currentKey.getUserID());
        map.put("vid", vid);
        map.put("vin", vin);
        // style is put even when null, unlike in callRevokeKeyApi2, while parentKeyId is still
        // added only when non-empty.
        map.put("style", currentKey.getStyle());
        if (!TextUtils.isEmpty(currentKey.getParentKeyID())) {
            map.put("parentKeyId", currentKey.getParentKeyID());
        }

        // 发送更新请求
        MotoRepository.getInstance()
                .updateKeyId(map)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Logged as success for any delivered response; isSuccess is not checked
                        // here.
                        LogWriteUtils.writeLog("updateKeyInfoIfNeeded() success");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogWriteUtils.writeLog("updateKeyInfoIfNeeded() failed: " + throwable.getMessage());
                    }
                });
    }

}
