/*
 * Drives vehicle binding. `checkVin` pre-checks a VIN. `bindVehicle` and `bindVehicleV2` start a
 * connection. `startPolling` repeatedly asks `checkVehicle` until it reports true or 30 seconds
 * pass, and then `checkBindResult` confirms the bind. Results reach the view as `showControls`
 * states 1, 3 and 4, with code 305000 routed to `showBindFailure`. Polling relies on two shared
 * values: the static start time and the poll disposable, which both the start and the success
 * branch cancel.
 */
package com.raltarex.motor.motorcycle.presenter;

import androidx.annotation.Nullable;

import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.BindMotoCheckBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotorcycleBindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MotorcycleBindPresenter extends PasswordBasePresenter<MotorcycleBindView> {
    /**
     * Set from `doOnSubscribe` so it holds the live polling chain; disposing it stops further
     * repeats.
     */
    public Disposable pollDisposable;

    /**
     * Only a success that carries data reaches `onBindCheckResult`; a success without data falls
     * to the else branch.
     */
    public void checkVin(String vin) {
        MotoRepository.getInstance()
                .preCheckBind(buildStringMap("vin", vin))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<BindMotoCheckBean>>() {
                    @Override
                    public void onNext(BaseResponse<BindMotoCheckBean> base) {
                        super.onNext(base);
                        if (isSuccessWithData(base)) {
                            view.onBindCheckResult(base.getData());
                        } else {
                            // Code 305000 is singled out for the bind-failure screen instead of
                            // the generic error display.
                            if (base.getCode() == 305000) {
                                view.showBindFailure();
                            } else {
                                showResponseError(base);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    /**
     * Calls the `bindVehicle` endpoint. Success gives state 3, 305000 gives the bind failure, and
     * any other failure or transport error gives state 4 with no message.
     */
    public void queryBindStatus(String vehicleId) {
        MotoRepository.getInstance()
                .bindVehicle(buildStringMap("vid", vehicleId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.showControls(3);
                        } else {
                            if (base.getCode() == 305000) {
                                view.showBindFailure();
                            } else {
                                view.showControls(4);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showControls(4);
                    }
                });
    }

    /**
     * Same outcome mapping as `queryBindStatus`, but against `bindVehicleV2`; polling calls it
     * once the vehicle check reports true.
     */
    public void checkBindResult(String vehicleId) {
        MotoRepository.getInstance()
                .bindVehicleV2(buildStringMap("vid", vehicleId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.showControls(3);
                        } else {
                            if (base.getCode() == 305000) {
                                view.showBindFailure();
                            } else {
                                view.showControls(4);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showControls(4);
                    }
                });
    }

    /**
     * The start time is stamped before subscribing because `createPollSource` measures the
     * 30-second deadline from it. Any earlier poll is disposed first, so only one chain runs.
     */
    public void startPolling(String vehicleId) {
        lastPollStartTime = System.currentTimeMillis();
        RxUtils.dispose(pollDisposable);
        // `repeatWhen` resubscribes after each completed `checkVehicle` call, with the delay or
        // timeout error coming from `applyPolling`.
        MotoRepository.getInstance()
                .checkVehicle(buildStringMap("vid", vehicleId))
                .repeatWhen(observable -> applyPolling((Observable) observable))
                .doOnSubscribe(disposable -> setPollDisposable((Disposable) disposable))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        // Non-success responses are ignored, so polling simply goes on until the
                        // deadline.
                        if (isSuccess(base)) {
                            hideLoading();
                            // A true value triggers the confirming request, then disposes the poll
                            // so no further checks are scheduled.
                            if ((boolean) base.getData()) {
                                // 二次拉取
                                checkBindResult(vehicleId);
                                RxUtils.dispose(pollDisposable);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error sets status 4; errors other than the timeout also show the
                        // weak-signal message.
                        hideLoading();
                        if (!(e instanceof PollingThrowable)) {
                            showWeakSignalMessage();
                        }
                        view.showControls(4);
                    }
                });
    }

    /**
     * Success gives state 1; a server failure or transport error gives state 4, with no error text
     * shown.
     */
    public void bindVehicle(String vehicleId) {
        MotoRepository.getInstance()
                .connectVehicle(buildStringMap("vid", vehicleId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.showControls(1);
                        } else {
                            view.showControls(4);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showControls(4);
                    }
                });
    }

    /**
     * Same mapping as `bindVehicle`, using the V2 connect endpoint.
     */
    public void bindVehicleV2(String vehicleId) {
        MotoRepository.getInstance()
                .connectVehicleV2(buildStringMap("vid", vehicleId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            view.showControls(1);
                        } else {
                            view.showControls(4);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showControls(4);
                    }
                });
    }

    /**
     * It is static, so it is shared by every instance, and a new `startPolling` anywhere resets
     * the deadline for all.
     */
    public static long lastPollStartTime;

    /**
     * Each completion signal from `repeatWhen` is mapped to either a delayed resubscribe or an
     * error that ends the chain.
     */
    public final ObservableSource applyPolling(Observable observable) {
        return observable.flatMap(o -> createPollSource(o));
    }

    /**
     * Example: polling starts at t=0 and a check completes at 2500 ms, which is not past 30000, so
     * it emits after 2000 ms and the next check runs near 4500 ms. A completion at 31000 ms yields
     * `PollingThrowable` instead. Exactly 30000 ms still repeats because the test is strictly
     * greater.
     */
    public final ObservableSource createPollSource(Object o) {
        if (System.currentTimeMillis() - lastPollStartTime > 30 * 1000) {
            // 超时提示
            return Observable.error(new PollingThrowable("轮询结束"));
        }
        return Observable.just(1).delay(2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Called from `doOnSubscribe` with the upstream disposable, keeping `pollDisposable` current
     * for each `startPolling`.
     */
    public final void setPollDisposable(Disposable disposable) {
        pollDisposable = disposable;
    }

    /**
     * Marker error type that lets `onError` tell the timeout apart from network failures and skip
     * the weak-signal message.
     */
    public class PollingThrowable extends Throwable {
        public PollingThrowable(@Nullable String message) {
            super(message);
        }
    }
}
