/*
 * Loads and deletes one vehicle's details. The load shows the detail and caches it per vehicle id;
 * on a transport error it falls back to the cached copy. Deleting unbinds the vehicle, clears
 * every cached entry for that id, and posts `MotorcycleRefreshEvent`. `MotorcycleHomePresenter`
 * answers that event by refreshing its fragments. The delete then returns `RESULT_OK` and closes
 * the activity.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.app.Activity;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IMotoInfoView;

public class MotorcycleInfoPresenter<V extends IMotoInfoView> extends ComIovPresenter<V> {

    public void loadVehicleDetail(String vehicleId) {
        MotoRepository.getInstance()
                .getVehicleDetail(vehicleId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<VehicleBeanWithConfig>>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        // A success without data is handled as a failure and shows the response
                        // error.
                        if (isSuccessWithData(base)) {
                            view.showVehicleInfo((VehicleBeanWithConfig) base.getData());
                            // The cache is written only after the view has been given the fresh
                            // data.
                            MotoCacheUtils.putObject(MotoCacheEnum.VehicleDetail, vehicleId, base.getData());
                        } else {
                            showResponseError(base);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the status presenter, a cache miss only shows the weak-signal
                        // message and does not push null to the view.
                        VehicleBeanWithConfig config = MotoCacheUtils.getObject(MotoCacheEnum.VehicleDetail, vehicleId, VehicleBeanWithConfig.class);
                        if (config != null) {
                            view.showVehicleInfo(config);
                        } else {
                            showWeakSignalMessage();
                        }
                    }
                });
    }

    public void deleteVehicle(String vehicleId) {
        MotoRepository.getInstance()
                .unbindVehicle(buildStringMap("vid", vehicleId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            // Cached status and detail for the id are removed first, so an error
                            // fallback cannot show the deleted vehicle.
                            MotoCacheUtils.removeAll(vehicleId);
                            // The home presenter's subscription turns this into
                            // `refreshFragments`.
                            RxBus.getInstance().post(new MotorcycleRefreshEvent());
                            // The result is set before `finish` so the caller receives
                            // `RESULT_OK`.
                            view.getActivity().setResult(Activity.RESULT_OK);
                            view.getActivity().finish();
                        } else {
                            showResponseError(base);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed unbind leaves the cache and the page untouched.
                        showWeakSignalMessage();
                    }
                });
    }
}
