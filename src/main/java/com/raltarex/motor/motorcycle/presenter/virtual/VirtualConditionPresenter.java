/*
 * Supplies, through its nested observer, status loading for the virtual vehicle: a successful
 * response is shown and cached per vid, and a failed request falls back to that cache.
 */
package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.view.IVehicleStatusView;

/**
 * Adds no methods of its own; all behaviour comes from ComIovPresenter.
 */
public class VirtualConditionPresenter<V extends IVehicleStatusView> extends ComIovPresenter<V> {

    /**
     * presenter and vid must be assigned before subscription; vid is the cache key both for
     * writing and for the fallback read.
     */
    static class VehicleStatusObserver extends SimpleObserver<BaseResponse<VehicleStatusBean>> {

        public VirtualConditionPresenter presenter;
        public String vid;


        @Override
        public void onNext(BaseResponse response) {
            super.onNext(response);
            if (presenter.isSuccess(response)) {
                VehicleStatusBean data = (VehicleStatusBean) response.getData();
                ((IVehicleStatusView) presenter.view).showVehicleStatus(data);
                // A null payload is still passed to the view but never cached, so it cannot
                // overwrite the last good status.
                if (data != null) {
                    MotoCacheUtils.putObject(MotoCacheEnum.VehicleStatus, vid, data);
                }
            } else {
                presenter.showResponseError(response);
                ((IVehicleStatusView) presenter.view).showVehicleStatus(null);
            }
        }


        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // On a transport error the last cached status for this vid is shown with no message;
            // only when nothing is cached does the user see the weak-signal warning and an empty
            // status.
            VehicleStatusBean vehicleStatusBean = MotoCacheUtils.getObject(MotoCacheEnum.VehicleStatus, vid, VehicleStatusBean.class);
            if (vehicleStatusBean != null) {
                ((IVehicleStatusView) presenter.view).showVehicleStatus(vehicleStatusBean);
            } else {
                presenter.showWeakSignalMessage();
                ((IVehicleStatusView) presenter.view).showVehicleStatus(null);
            }
        }
    }
}
