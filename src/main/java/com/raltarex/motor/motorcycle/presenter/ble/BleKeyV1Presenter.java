/*
 * Bluetooth key flow for V1 vehicles. queryVehicleKey asks the server to activate Bluetooth,
 * reports the result as the auth state, and then loads the key info whatever the outcome.
 * checkActiveStatus fetches the activation flag and caches it for each vid; on a network error it
 * falls back to the cached flag, and it loads key info when the vehicle is active.
 * loadBluetoothInfo turns the server payload into a BluetoothBean, caches it for each vid and
 * starts initialization; on a network error it uses the cached bean. Initialization configures
 * BleNewManage and then starts the base class's scan timer.
 */
package com.raltarex.motor.motorcycle.presenter.ble;

import android.text.TextUtils;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.util.ControlUtils;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

import io.reactivex.rxjava3.functions.Action;

public class BleKeyV1Presenter<V extends IBleKeyView> extends BleBaseKeyPresenter<V> {

    private void initBluetooth(BluetoothBean bluetoothBean) {
        // A null or invalid bean does nothing. This is also how the network-error path copes when
        // no bean was cached.
        if (bluetoothBean == null || !bluetoothBean.isValid()) {
            return;
        }
        // 蓝牙钥匙信息不写入日志
        LogWriteUtils.writeLog("进入蓝牙初始化---进入");
        BleNewManage.getInstance().initBluetooth(bluetoothBean);
        // The manager is configured before the timer starts, so every scan uses this key; if a
        // timer is already running, startScanTimer does nothing.
        startScanTimer();
    }

    @Override
    public void queryVehicleKey(final String vid) {
        MotoRepository.getInstance().activateBluetooth(buildStringMap("vid", vid))
                .compose(getSecondaryTransformer())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        loadBluetoothInfo(vid);
                    }
                })
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A rejected activation also shows the weak-signal message, just as a
                        // transport failure does.
                        if (!isSuccess(response)) {
                            showWeakSignalMessage();
                        }
                        view.onBleAuthChanged(isSuccess(response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                        view.onBleAuthChanged(false);
                    }
                });
    }

    @Override
    public void onConnectSuccess(String vid) {

    }

    @Override
    public void checkActiveStatus(String vid) {
        MotoRepository.getInstance().getBluetoothActiveStatus(vid)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        super.onNext(response);
                        boolean success = isSuccess(response);
                        // Active only when the call succeeded and the data is Boolean.TRUE; null
                        // data counts as inactive.
                        boolean isActive = success && response.getData() != null && response.getData();
                        if (success) {
                            // Caches "true" or "false" only after a successful reply; for example,
                            // success with null data caches "false".
                            MotoCacheUtils.putString(MotoCacheEnum.BleKeyActiveStatus, vid, String.valueOf(response.getData() != null && response.getData()));
                        }
                        view.onBleConnectionChanged(isActive);
                        if (isActive) {
                            loadBluetoothInfo(vid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        boolean isActive = false;
                        // Falls back to the last cached flag. If nothing is cached, the
                        // weak-signal message is shown and the vehicle is treated as inactive.
                        // Otherwise parseBoolean gives true only for "true", ignoring case, so
                        // "false" means inactive and no message is shown.
                        String bleKeyConnected = MotoCacheUtils.getString(MotoCacheEnum.BleKeyActiveStatus, vid);

                        if (!TextUtils.isEmpty(bleKeyConnected)) {
                            isActive = Boolean.parseBoolean(bleKeyConnected);
                        } else {
                            showWeakSignalMessage();
                        }
                        view.onBleConnectionChanged(isActive);
                        if (isActive) {
                            loadBluetoothInfo(vid);
                        }
                    }
                });
    }


    public void loadBluetoothInfo(final String vid) {
        MotoRepository.getInstance().getBluetoothInfo(vid)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            // The server data passes through ControlUtils.encrypt, and the result
                            // is parsed as BluetoothBean JSON.
                            String str = ControlUtils.encrypt(response.getData());
                            // If that result is empty, the view gets no bean update at all, not
                            // even null.
                            if (!TextUtils.isEmpty(str)) {
                                BluetoothBean bluetoothBean = GsonHelper.fromJson(str, BluetoothBean.class);
                                if (bluetoothBean != null && bluetoothBean.isValid()) {
                                    startBluetoothInit(BleKeyV1Presenter.this, bluetoothBean);
                                    view.onBluetoothBeanUpdate(bluetoothBean);
                                    // The valid bean is cached under this vid so that a later
                                    // network error can fall back to it.
                                    MotoCacheUtils.putObject(MotoCacheEnum.BleKeyInfo, vid, bluetoothBean);
                                } else {
                                    view.onBluetoothBeanUpdate(null);
                                }
                            }
                        } else {
                            view.onBluetoothBeanUpdate(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the bean cached by the last valid reply. A null bean shows the
                        // weak-signal message, does nothing in initBluetooth, and reaches the view
                        // as null.
                        BluetoothBean bluetoothBean = MotoCacheUtils.getObject(MotoCacheEnum.BleKeyInfo, vid, BluetoothBean.class);
                        if (bluetoothBean == null) {
                            showWeakSignalMessage();
                        }

                        startBluetoothInit(BleKeyV1Presenter.this, bluetoothBean);
                        view.onBluetoothBeanUpdate(bluetoothBean);
                    }

                });
    }

    //初始化蓝牙
    public static void startBluetoothInit(BleKeyV1Presenter presenter, BluetoothBean bluetoothBean) {
        // Static entry point that both observers in loadBluetoothInfo use to reach the private
        // initBluetooth.
        presenter.initBluetooth(bluetoothBean);
    }
}
