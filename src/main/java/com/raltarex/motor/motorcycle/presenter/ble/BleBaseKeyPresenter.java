/*
 * Base for Bluetooth key screens. When the view attaches, it listens for BLE status events on
 * RxBus. It can also run a timer that keeps calling scanBle. scanBle either reposts the current
 * status, if already connected, or calls connect and posts the resulting status. Those posts come
 * back through the same bus to onBleStatusEvent, which forwards the status to the view and, on
 * connect success, calls onConnectSuccess and stops the timer. Every status-change event calls
 * checkActiveStatus for the default motorcycle. Subclasses supply the three abstract steps, and
 * disposeAll releases the three shared subscriptions.
 */
package com.raltarex.motor.motorcycle.presenter.ble;

import android.app.Activity;
import android.text.TextUtils;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.event.BleStatusChangeEvent;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BleBaseKeyPresenter<V extends IBleKeyView> extends ComIovPresenter<V> {

    /**
     * Subscription to BleStatusEvent; it is replaced on each onViewAttached.
     */
    public Disposable bleStatusDisposable;
    public Disposable bleStatusChangeDisposable;
    /**
     * Timer subscription, set in onSubscribe. Null or disposed means no timer is running, which is
     * what startScanTimer checks.
     */
    public Disposable scanDisposable;

    public abstract void queryVehicleKey(String vid);

    /**
     * Called with the vid carried by a connect-success event.
     */
    public abstract void onConnectSuccess(String vid);

    public abstract void checkActiveStatus(String vid);

    /**
     * Events with an empty message are ignored completely, so the view hears about a status only
     * when a vid comes with it.
     */
    private void onBleStatusEvent(BleStatusEvent event) {
        new StringBuilder().append("BleBaseKeyPresenter.onSubscription() BleStatusEvent received: status=")
                .append(event.getStatus()).append(", vid=").append(event.getMessage());
        if (!TextUtils.isEmpty(event.getMessage())) {
            view.onBleStatusChanged(event.getStatus());
            if (event.getStatus() == BleStatusEnum.CONNECT_SUCCESS) {
                onConnectSuccess(event.getMessage());
                // Once connected, the timer is stopped so no further scans run; calling
                // startScanTimer again can restart it.
                RxUtils.dispose(scanDisposable);
            }

        }
    }

    private void onBleStatusChangeEvent(BleStatusChangeEvent event) {
        // Ignores the event's content and rechecks activation for whichever motorcycle is
        // currently the default.
        checkActiveStatus(VehicleInfoUtils.getInstance().getDefaultMotorcycleKey());
    }

    public void disposeAll() {
        RxUtils.dispose(scanDisposable);
        RxUtils.dispose(bleStatusDisposable);
        RxUtils.dispose(bleStatusChangeDisposable);
    }

    public void disconnectBle() {
        BleNewManage.getInstance().release();
    }

    public void onScanFailed(String msg) {
        // The msg argument is not used; the view is only told that scanning is not active.
        view.onBleScanChanged(false);
    }

    public void startScanTimer() {
        //判断定时器是否运行
        if (scanDisposable == null || scanDisposable.isDisposed()) {
            // The first tick comes after 1 second and then every 30 seconds, so scans run at about
            // 1 s, 31 s, 61 s and so on until the timer is disposed.
            Observable.interval(1, 30, TimeUnit.SECONDS) //每隔30秒执行一次
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                    .compose(getSecondaryTransformer())
                    .subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            scanBle(view.getActivity());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The disposable is stored at subscription time, before the first
                            // tick, so a second call within that first second sees a running timer
                            // and does not start another one.
                            scanDisposable = d;
                        }
                    });
        }
    }

    public void scanBle(Activity activity) {
        ///开始校验是否已经连接
        new StringBuilder().append("开始扫描---进入").append(BleNewManage.getInstance().getStatus());
        // When already connected it does not connect again; it reposts the current status so that
        // listeners see connect success once more.
        if (BleNewManage.getInstance().getStatus() == BleStatusEnum.CONNECT_SUCCESS) {
            new StringBuilder().append("开始扫描---当前状态已连接，不再扫描, vid=").append(BleNewManage.getInstance().getVehicleVid());
            RxBus.getInstance().post(new BleStatusEvent(BleNewManage.getInstance().getStatus(), BleNewManage.getInstance().getVehicleVid()));
            return;
        }
        BleNewManage.getInstance().connect(activity);
        // Posts whatever status the manager reports right after connect is called, together with
        // its current vid.
        RxBus.getInstance().post(new BleStatusEvent(BleNewManage.getInstance().getStatus(), BleNewManage.getInstance().getVehicleVid()));
    }


    public void stopBleScan() {
        BleNewManage.getInstance().stopManage();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Disposes the old subscription before subscribing again, so a repeated attach does not
        // register the handler twice.
        RxUtils.dispose(bleStatusDisposable);
        // distinctUntilChanged drops an event that is equal to the one before it, as judged by the
        // event's equals method.
        bleStatusDisposable = RxBus.getInstance().
                toObservable(BleStatusEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(this::onBleStatusEvent);

        RxUtils.dispose(bleStatusChangeDisposable);
        bleStatusChangeDisposable = RxBus.getInstance().
                toObservable(BleStatusChangeEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(this::onBleStatusChangeEvent);
    }
}
