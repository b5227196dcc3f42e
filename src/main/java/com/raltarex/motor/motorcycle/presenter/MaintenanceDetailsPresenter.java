/*
 * Loads one maintenance record by its id and passes it to the view. The view receives null when
 * the response fails, carries no data, or the request errors. Unlike most presenters here, it
 * extends ComMotoPresenter.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.base.ComMotoPresenter;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MaintenanceDetailsView;

public class MaintenanceDetailsPresenter extends ComMotoPresenter<MaintenanceDetailsView> {
    public void loadMaintenanceDetail(String maintenanceId) {
        // The record is fetched by maintenanceId alone, with no vehicle id.
        MotoRepository.getInstance().getMaintenanceRecord(maintenanceId)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<MaintenanceBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A successful response with data is cast to MaintenanceBean for the view.
                        if (isSuccessWithData(response)) {
                            view.showMaintenance((MaintenanceBean) response.getData());
                        } else {
                            view.showMaintenance(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors show no message; the view just receives null and handles the
                        // empty state.
                        view.showMaintenance(null);
                    }
                });
    }
}
