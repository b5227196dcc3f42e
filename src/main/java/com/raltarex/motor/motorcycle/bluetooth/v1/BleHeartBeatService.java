/*
 * Runs a repeating timer while the service is started. Each start command logs a line and calls
 * startHeartBeat, which subscribes once to an RxJava interval and calls BleNewManage's reset on
 * the main thread at every tick. The subscription handle also serves as the running flag, and
 * onDestroy disposes it to stop the ticks.
 */
package com.raltarex.motor.motorcycle.bluetooth.v1;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;

/**
 * Started service that sends a BLE heartbeat through BleNewManage (the active manager's onIdle) every ten seconds while it lives.
 */
public class BleHeartBeatService extends Service {
    /**
     * Set in onSubscribe. A non-null, undisposed value means a timer is already running.
     */
    public Disposable heartBeatDisposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动心跳 十秒发一次心跳
     */
    public final void startHeartBeat() {
        // Repeated onStartCommand calls reach this point, and this guard keeps them from stacking
        // a second timer.
        if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
            return;
        }
        // The first tick comes after 1 second and later ticks every 10 seconds, so ticks fall at 1
        // s, 11 s, 21 s and so on.
        Observable.interval(1, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        BleNewManage.getInstance().reset();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        heartBeatDisposable = disposable;
                    }
                });
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(heartBeatDisposable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogWriteUtils.writeLog("蓝牙心跳服务启动");
        startHeartBeat();
        return super.onStartCommand(intent, flags, startId);
    }
}
