/*
 * Fetches the user's vehicle list, pushes it to the view and clears cached data for vehicles that
 * no longer appear in it. requestVehicleList runs the repository call through checkResponseCode,
 * which turns a non-200 body into an error so that retryWhen/applyRetryPolicy/retryOnError can
 * retry it. That retry gives up after three retries one second apart. The shared retryCount is
 * reset both when retries run out and in onFetchFinished, which also hides loading.
 * showCachedOrRequest can serve the stored list instead of calling the network.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IMotorcycleListView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * @description: 摩托车列表Presenter
 **/
public class MotorcycleListPresenter<V extends IMotorcycleListView> extends ComIovPresenter<V> {

    public static String TAG = "MotorcycleListPresenter";
    /**
     * Attempt counter shared by every retry of the current request; it must be back at 0 before
     * the next request so that request gets its full three retries.
     */
    public int retryCount = 0;

    public void loadVehicles() {
        requestVehicleList(false);
    }

    /**
     * isNetWorkError only matters in onError: when true, a failed fetch falls back to showing the
     * vehicles stored in VehicleInfoUtils.
     */
    public void requestVehicleList(boolean isNetWorkError) {
        // A body with a non-200 code becomes an error inside flatMap, so it is retried like a
        // transport failure; doFinally runs on completion, error or dispose.
        MotoRepository.getInstance().getUserVehicles()
                .flatMap(response -> checkResponseCode(response))
                .retryWhen(errors -> applyRetryPolicy((Observable) errors))
                .doFinally(this::onFetchFinished)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<VehicleEntity>>() {
                    @Override
                    public void onNext(BaseListResponse response) {
                        super.onNext(response);

                        List<VehicleEntity> resultList = new ArrayList<>();
                        if (isSuccess(response)) {
                            // Runs before setVehicles so the previously stored list is compared
                            // with the new response; saving first would leave nothing detected as
                            // stale.
                            removeStaleVehicles(response.getData());
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                resultList.addAll(response.getData());
                            }
                            //保存用户的摩托车
                            VehicleInfoUtils.getInstance().setVehicles(response.getData());
                        } else {
                            showResponseError(response);
                        }
                        // On a failed response the view still gets a call, with an empty list.
                        if (view != null) {
                            view.notifyIfEmpty(resultList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reached only after retries are exhausted: the first attempt plus three
                        // retries, four calls in all.
                        showWeakSignalMessage();
                        if (isNetWorkError && view != null) {
                            view.notifyIfEmpty(VehicleInfoUtils.getInstance().getVehicles());
                        }
                    }
                });
    }

    /**
     * With useCache true and a non-empty stored list, the view is filled without any request;
     * otherwise it fetches, passing useCache through so a failure falls back to the store.
     */
    public void showCachedOrRequest(boolean useCache) {
        if (useCache) {
            List<VehicleEntity> cachedVehicles = VehicleInfoUtils.getInstance().getVehicles();
            if (cachedVehicles != null && !cachedVehicles.isEmpty() && view != null) {
                view.notifyIfEmpty(cachedVehicles);
                return;
            }
        }
        requestVehicleList(useCache);
    }

    /**
     * Example: code 500 becomes an error whose message ends in 500; code 200 passes the response
     * on unchanged.
     */
    private ObservableSource checkResponseCode(BaseListResponse response) {
        Log.d(TAG, "Received response: " + response);
        if (response.getCode() != 200) {
            Log.d(TAG, "Response code is not 200: " + response.getCode());
            return Observable.error(new RuntimeException("Internal response code is not 200: " + response.getCode()));
        }
        return Observable.just(response);
    }

    /**
     * Example: stored A and B, response B and C, so only A's cache is removed; a null or empty
     * response removes the caches of every stored vehicle. Each removal is posted to the main
     * thread after the default delay.
     */
    private void removeStaleVehicles(List<VehicleEntity> response) {
        List<VehicleEntity> dbResults = VehicleInfoUtils.getInstance().getVehicles();
        if (dbResults != null && !dbResults.isEmpty()) {
            List<String> vehicleKeysToRemove = new ArrayList<>();
            if (response != null && !response.isEmpty()) {
                for (VehicleEntity dbEntity : dbResults) {
                    if (!response.stream().anyMatch(apiEntity -> isSameVehicle(dbEntity, apiEntity))) {
                        vehicleKeysToRemove.add(dbEntity.getVid());
                    }
                }
            } else {
                vehicleKeysToRemove = dbResults.stream().map(VehicleEntity::getVid).collect(Collectors.toList());
            }

            for (String vehicleKey : vehicleKeysToRemove) {
                postOnMainWithDefaultDelay(() -> removeVehicleCache(vehicleKey));
            }
        }
    }

    /**
     * Vehicles match only by vid; TextUtils.equals also treats two null vids as equal.
     */
    private static boolean isSameVehicle(VehicleEntity dbEntity, VehicleEntity apiEntity) {
        return TextUtils.equals(apiEntity.getVid(), dbEntity.getVid());
    }

    private static void removeVehicleCache(String vehicleKey) {
        MotoCacheUtils.removeAll(vehicleKey);
    }

    /**
     * Errors one to three each wait one second and trigger a resubscribe; the fourth resets the
     * counter and passes the error downstream to onError.
     */
    private ObservableSource retryOnError(Throwable throwable) {
        Log.e(TAG, "Error occurred: " + throwable.getMessage());
        if (retryCount < 3) {
            retryCount++;
            Log.d(TAG, "Retrying after error... Retry count: " + retryCount);
            return Observable.timer(1, TimeUnit.SECONDS);
        } else {
            retryCount = 0;
            return Observable.error(throwable);
        }
    }

    private void onFetchFinished() {
        retryCount = 0;
        hideLoading();
    }

    /**
     * Each error emitted by retryWhen is mapped to a timer, whose tick resubscribes upstream, or
     * to an error, which ends the chain.
     */
    private ObservableSource applyRetryPolicy(Observable observable) {
        return observable.flatMap((Function<Throwable, ObservableSource>) this::retryOnError);
    }

}
