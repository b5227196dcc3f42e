/*
 * Sends vehicle control requests either over Bluetooth through BleNewManage or over the network
 * through MotoRepository, and reports completion to subclasses through the empty onRequestFinished
 * hook. handleRequest validates a request and, when it opens the seat box, asks the user to
 * confirm first. routeRequest then picks the channel from the vehicle's Bluetooth version, the
 * connection state and the request type. After a Bluetooth send the result is handled 1.5 s later,
 * and onRequestFinished fires only if a background network check passes. lockDialog is reused
 * across calls, and checkDisposable is disposed in onDestroy.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.repo.MotoRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 控车逻辑封装。
 */
public class ControlVehiclePresenter<V extends IBaseIovView> extends ComIovPresenter<V> {

    /**
     * Created lazily by showNetLockDialog and reused afterwards. Its button listener keeps the
     * request that was passed when the dialog was first built.
     */
    public RaltarexComTipDialog lockDialog;
    /**
     * Holds the latest network-check subscription. Each sendWhenNetworkReady call overwrites it,
     * and onDestroy disposes only the one held here.
     */
    public Disposable checkDisposable;

    public void handleRequest(ControlRequest request) {
        // A request with no type or no vehicle id is dropped silently, and onRequestFinished is
        // not called for it.
        if (request == null || TextUtils.isEmpty(request.getType()) || TextUtils.isEmpty(request.getVid())) {
            return;
        }
        // Only opening the seat box (setSeatLock with "on" true) needs confirmation. Closing it,
        // or any other type, goes straight to routing.
        if (TextUtils.equals(request.getType(), "setSeatLock") && isOnOperation(request)) {
            confirmOpenSeatBox(request);
            return;
        }
        routeRequest(request);
    }

    public final boolean isOnOperation(ControlRequest request) {
        // "on" may be a Boolean or a String parsed by Boolean.parseBoolean, so "TRUE" counts as
        // true and "yes" counts as false. A missing key or any other type gives false.
        if (request != null && request.getOperation() != null && request.getOperation().containsKey("on")) {
            Object on = request.getOperation().get("on");
            if (on instanceof Boolean) {
                return (boolean) on;
            }
            if (on instanceof String) {
                return Boolean.parseBoolean((String) on);
            }
        }
        return false;
    }

    public final void confirmOpenSeatBox(ControlRequest request) {
        // Without an attached view or activity the dialog cannot be shown, so the request is
        // dropped and onRequestFinished is not called.
        if (view == null || view.getActivity() == null) {
            return;
        }
        final RaltarexComTipDialog raltarexComTipDialog = new RaltarexComTipDialog(view.getActivity());
        raltarexComTipDialog.setIcon(R.drawable.ic_com_dialog_news_hint);
        raltarexComTipDialog.setButtonTexts(R.string.cancelTxt, R.string.confirmTxt);
        raltarexComTipDialog.setContentText(ResourcesUtils.getString2(R.string.openSeatBoxTipTxt));
        raltarexComTipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                raltarexComTipDialog.dismiss();
                // Cancel still calls onRequestFinished, so subclasses can clear whatever state
                // they set for this request.
                onRequestFinished(request);
            }

            @Override
            public void onRightClick() {
                raltarexComTipDialog.dismiss();
                routeRequest(request);
            }
        });
        raltarexComTipDialog.show();
    }

    public final void routeRequest(ControlRequest request) {
        // On vehicles that are not Bluetooth version 2, only "engine" goes over BLE, and only
        // while connected; everything else uses the network. On version 2 vehicles "engine" always
        // goes to sendOverBle, and other types use BLE when connected and the network otherwise.
        if (!VehicleInfoUtils.getInstance().isBluetoothVersion2(request.getVid())) {
            if (BleNewManage.getInstance().isConnected() && TextUtils.equals(request.getType(), "engine")) {
                sendOverBle(request);
                return;
            }
            sendViaNetwork(request);
            return;
        }
        if (TextUtils.equals(request.getType(), "engine")) {
            sendOverBle(request);
            return;
        }
        if (BleNewManage.getInstance().isConnected()) {
            sendOverBle(request);
            return;
        }
        sendViaNetwork(request);
    }

    public final void sendOverBle(ControlRequest request) {
        // The connection is checked again because the version-2 "engine" path reaches here even
        // when disconnected. In that case the network-lock dialog is shown instead of sending.
        if (BleNewManage.getInstance().isConnected()) {
            // The BLE callback's success flag is passed on unchanged to sendDelayed.
            BleNewManage.getInstance().sendControl(request, success -> sendDelayed(request, success));
            return;
        }
        showNetLockDialog(request);
    }

    public final void sendDelayed(ControlRequest request, boolean success) {
        // Waits 1500 ms on the main thread before acting on the BLE result.
        postOnMainDelayed(() -> sendWhenNetworkReady(request, success), 1500);
    }

    public final void sendWhenNetworkReady(ControlRequest request, boolean success) {
        // Only findCar shows a message about the BLE outcome; other types leave feedback to
        // subclasses.
        if (TextUtils.equals(request.getType(), "findCar")) {
            showFindCarResult(request.getOperation(), success);
        }
        // The NetworkUtils checks run on an io thread, and the answer is handled on the main
        // thread.
        checkDisposable = Single.fromCallable(() -> isNetworkAvailable()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isNetworkAvailable -> onNetworkChecked(request, isNetworkAvailable));
    }

    public final void onNetworkChecked(ControlRequest request, Boolean isNetworkAvailable) {
        // When the network is unavailable, onRequestFinished is not called for this BLE request.
        if (isNetworkAvailable) {
            onRequestFinished(request);
        }
    }

    /**
     * Empty here, for subclasses to override. It is called when a network send ends, on
     * confirmation cancel, on lock-dialog OK, and after a BLE send when the network is available.
     */
    public void onRequestFinished(ControlRequest request) {
    }

    public final void showFindCarResult(HashMap operation, boolean success) {
        // Without an "opt" entry nothing is shown, not even the failure message.
        if (operation == null || !operation.containsKey("opt")) {
            return;
        }
        if (!success) {
            showMessage(ResourcesUtils.getString2(R.string.execFailTxt));
        } else if (TextUtils.equals(String.valueOf(operation.get("opt")), "LIGHT")) {
            showMessage(ResourcesUtils.getString2(R.string.lightsFlashedTxt));
        } else {
            showMessage(ResourcesUtils.getString2(R.string.flashHonkCompTxt));
        }
    }

    public static Boolean isNetworkAvailable() {
        // Both checks must pass for the network to count as available.
        return NetworkUtils.isConnected() && NetworkUtils.isAvailable();
    }

    public void sendViaNetwork(ControlRequest request) {
        // Repeats handleRequest's validation because this public method can be called without
        // going through handleRequest.
        if (request == null || TextUtils.isEmpty(request.getType()) || TextUtils.isEmpty(request.getVid())) {
            return;
        }
        MotoRepository.getInstance()
                .sendControlCommand(request)
                .doFinally(() -> onRequestFinished(request))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A successful response needs no action here beyond the finish hook.
                        if (!isSuccess(response)) {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    public final void showNetLockDialog(ControlRequest request) {
        // Built only once; later calls reuse the same dialog and listener.
        if (lockDialog == null) {
            lockDialog = new RaltarexComTipDialog(view.getActivity());
            lockDialog.setTitle(R.string.netLockTitleTxt);
            lockDialog.setContentText(R.string.netLockTipTxt)
                    .hideLeftButton()
                    .setRightText(ResourcesUtils.getString2(R.string.okTxt))
                    .setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            lockDialog.dismiss();
                            onRequestFinished(request);
                        }
                    });
        }
        // Prevents showing the dialog a second time when repeated requests arrive while it is
        // already open.
        if (!lockDialog.isShowing()) {
            lockDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the pending network check before the base teardown, so its callback cannot
        // reach a destroyed view.
        RxUtils.dispose(checkDisposable);
        super.onDestroy();
    }
}
