/*
 * Runs the safety-drive screen: remote control through the inherited control flow, Bluetooth key
 * checks, and a personalization setting sent over Bluetooth. It lazily creates three helpers and
 * attaches them to its own view: a Bluetooth key presenter chosen by the vehicle's key protocol,
 * an info presenter and a condition presenter. After each finished control request it hides the
 * loader and reloads the vehicle condition. controlByBle sends the setting only through a
 * connected DLBleManageImpl; with no connection it rechecks the seamless state and shows a tip
 * dialog that is built once and then reused. onDestroy destroys the info and condition helpers and
 * clears all three.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.text.TextUtils;

import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.bluetooth.BleBaseManage;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLResultListener;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.presenter.ble.BleBaseKeyPresenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV1Presenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV2Presenter;
import com.raltarex.motor.motorcycle.view.SafetyDriveView;

public class SafetyDrivePresenter extends ControlVehiclePresenter<SafetyDriveView> {

    /**
     * Created by ensureBleKeyPresenter from the VIN of the first call; later calls reuse it even
     * with a different VIN.
     */
    public BleBaseKeyPresenter bleKeyPresenter;
    public MotorcycleInfoPresenter infoPresenter;
    public MotorcycleConditionPresenter conditionPresenter;
    /**
     * Built on first use and reused afterwards, so repeated Bluetooth failures show the same
     * dialog instance.
     */
    public RaltarexComTipDialog tipDialog;

    @Override
    public void onRequestFinished(ControlRequest request) {
        super.onRequestFinished(request);
        hideLoading();
        // The condition is reloaded with the request's vid, so the view reflects the vehicle state
        // after each command.
        loadCondition(request.getVid());
    }

    public void checkBleKey(String vin) {
        if (bleKeyPresenter == null) {
            ensureBleKeyPresenter(vin);
        }
        boolean bleConnected = false;
        // Only a BleKeyV2Presenter can report readiness; with the v1 presenter the view is told
        // false.
        if (bleKeyPresenter instanceof BleKeyV2Presenter) {
            bleConnected = ((BleKeyV2Presenter) bleKeyPresenter).isBluetoothReady(vin);
        }
        view.setSeamlessModeAsync(bleConnected);
    }

    public void connectBleKey(String vin) {
        // This local shadows the field but holds the same instance that ensureBleKeyPresenter
        // stored there.
        BleBaseKeyPresenter bleKeyPresenter = ensureBleKeyPresenter(vin);
        bleKeyPresenter.checkActiveStatus(vin);
    }

    public final BleBaseKeyPresenter ensureBleKeyPresenter(String vin) {
        if (bleKeyPresenter == null) {
            String boxProtocol = VehicleInfoUtils.getInstance().getBleKey(vin);
            // Example: a stored protocol of "bluetoothVersion1" selects BleKeyV1Presenter; any
            // other value, including null, selects BleKeyV2Presenter, because TextUtils.equals
            // treats null safely.
            if (TextUtils.equals(boxProtocol, "bluetoothVersion1")) {
                bleKeyPresenter = new BleKeyV1Presenter<>();
            } else {
                bleKeyPresenter = new BleKeyV2Presenter<>();
            }
            // Attached to this presenter's view so the key presenter reports to the same screen.
            bleKeyPresenter.attachView(view);
        }
        return bleKeyPresenter;
    }

    public void loadMotorcycleInfo(String vin) {
        if (infoPresenter == null) {
            infoPresenter = new MotorcycleInfoPresenter<>();
            infoPresenter.attachView(view);
        }
        infoPresenter.loadVehicleDetail(vin);
    }

    public void loadCondition(String vin) {
        if (conditionPresenter == null) {
            conditionPresenter = new MotorcycleConditionPresenter<>();
            conditionPresenter.attachView(view);
        }
        conditionPresenter.loadVehicleStatus(vin);
    }

    public void controlByBle(final String vin, final boolean OnConnect) {
        if (bleKeyPresenter == null) {
            // Created up front so the checkBleKey calls in the later branches find a key
            // presenter.
            ensureBleKeyPresenter(vin);
        }
        BleNewManage bleManage = BleNewManage.getInstance();
        if (bleManage.isConnected()) {
            final BleBaseManage manage = bleManage.getActiveManage();
            // The setting is sent only through the DLBleManageImpl manager; any other connected
            // manager just hides the loader and sends nothing.
            if (manage instanceof DLBleManageImpl) {
                ((DLBleManageImpl) manage).setPersonalization(
                        OnConnect,
                        new DLResultListener() {
                            @Override
                            public void onResult(boolean posSwitch) {
                                hideLoading();
                                LogUtils.log("setPersonalInfoSet " + posSwitch);
                                // When the device confirms the setting, the link is dropped, keys
                                // are synced, and the sync callback re-checks key activation and
                                // reconnects. A false result only refreshes the seamless-mode
                                // state.
                                if (posSwitch) {
                                    ((DLBleManageImpl) manage).disconnectBle();
                                    ((DLBleManageImpl) manage).syncKeys(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    connectBleKey(vin);
                                                    ((DLBleManageImpl) manage).connectBle2();
                                                }
                                            });
                                } else {
                                    checkBleKey(vin);
                                }
                            }
                        });
            } else {
                hideLoading();
            }
        } else {
            // With no connection, the loader is cleared, the seamless state is rechecked and the
            // unavailable-key dialog is shown.
            hideLoading();
            checkBleKey(vin);
            showBluetoothUnavailableDialog();
        }
    }

    public final void showBluetoothUnavailableDialog() {
        if (tipDialog == null) {
            tipDialog = new RaltarexComTipDialog(view.getActivity());
            tipDialog.setTitle(R.string.bluetoothKeyUnavailableTitleTxt);
            tipDialog.setContentText(R.string.bluetoothKeyUnavailableTipTxt)
                    .hideLeftButton()
                    .setRightText(ResourcesUtils.getString2(R.string.okTxt))
                    .setOnBtnClickListener(
                            new ComTipDialog.OnBtnClickListener() {
                                @Override
                                public void onRightClick() {
                                    tipDialog.dismiss();
                                }
                            });
        }
        // Reusing the dialog means it may already be visible; this check avoids calling show on it
        // a second time.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Each helper is destroyed and cleared before the base teardown, so later calls would
        // build fresh instances.
        if (infoPresenter != null) {
            infoPresenter.onDestroy();
            infoPresenter = null;
        }
        if (bleKeyPresenter != null) {
            bleKeyPresenter = null;
        }
        if (conditionPresenter != null) {
            conditionPresenter.onDestroy();
            conditionPresenter = null;
        }
        super.onDestroy();
    }
}
