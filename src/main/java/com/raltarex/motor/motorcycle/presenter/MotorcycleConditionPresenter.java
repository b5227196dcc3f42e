/*
 * Loads a vehicle's status and keeps a per-vehicle cached copy as a fallback. A successful
 * response is shown and, when non-null, cached. A server failure shows the error and clears the
 * view with null. A transport error shows the cached status if one exists; otherwise it shows the
 * weak-signal message and null. The generic view type lets other presenters reuse it, as
 * `MaintenanceSubmitPresenter` does with its own view.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IVehicleStatusView;

public class MotorcycleConditionPresenter<V extends IVehicleStatusView> extends ComIovPresenter<V> {

    public void loadVehicleStatus(String vehicleId) {
        MotoRepository.getInstance()
                .getVehicleStatus(vehicleId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<VehicleStatusBean>>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            // A success may carry null data: the view then receives null, and the
                            // null check keeps the older cache entry.
                            VehicleStatusBean data = (VehicleStatusBean) base.getData();
                            view.showVehicleStatus(data);
                            if (data != null) {
                                MotoCacheUtils.putObject(MotoCacheEnum.VehicleStatus, vehicleId, data);
                            }
                        } else {
                            showResponseError(base);
                            view.showVehicleStatus(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The cache key is the vehicle id, so the fallback shows whatever was last
                        // stored for that vehicle by an earlier success.
                        VehicleStatusBean bean = MotoCacheUtils.getObject(MotoCacheEnum.VehicleStatus, vehicleId, VehicleStatusBean.class);
                        if (bean != null) {
                            view.showVehicleStatus(bean);
                        } else {
                            showWeakSignalMessage();
                            view.showVehicleStatus(null);
                        }
                    }
                });
    }

}
