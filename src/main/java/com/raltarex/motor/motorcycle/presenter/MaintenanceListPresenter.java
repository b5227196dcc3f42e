/*
 * Loads one page of maintenance records for a vehicle and passes the list to the view. On a failed
 * response, missing data or a transport error the view receives null, so empty-state handling
 * stays in the view.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.base.ComMotoPresenter;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MaintenanceListView;

import java.util.HashMap;

public class MaintenanceListPresenter extends ComMotoPresenter<MaintenanceListView> {
    public void loadMaintenances(int page, String vehicleId) {
        // The base paging parameters for the requested page, plus the vehicle id under "vid".
        HashMap params = buildDefaultPageParams(page);
        params.put("vid", vehicleId);
        MotoRepository.getInstance().getMaintenancePage(params)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<MaintenanceBean>>() {
                    @Override
                    public void onNext(BasePageResponse response) {
                        super.onNext(response);
                        // Only a successful response with data fills the list; otherwise showData
                        // receives null.
                        if (isSuccessWithData(response)) {
                            view.showData(response.getDataList());
                        } else {
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure shows no message and passes null, the same as a
                        // failed response.
                        view.showData(null);
                    }
                });
    }
}
