/*
 * Submits a maintenance request after encrypting its phone number and then its full name. Each
 * step starts the next only from inside the `encipher` callback, so the order is fixed: phone,
 * then name, then the upload. On success the page opens the maintenance list for the request's
 * vehicle id, returns `RESULT_OK` and closes. `loadVehicleData` lazily builds a status presenter
 * and a detail presenter, attaches both to this presenter's own view, and `onDestroy` tears them
 * down.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.presenter.PasswordBasePresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.MaintenanceRequest;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MaintenanceSubmitView;

public class MaintenanceSubmitPresenter extends PasswordBasePresenter<MaintenanceSubmitView> {
    /**
     * Created on first use in `loadVehicleData` and reused after that; `onDestroy` sets them back
     * to null.
     */
    public MotorcycleInfoPresenter infoPresenter;
    public MotorcycleConditionPresenter conditionPresenter;

    // 提交前先加密手机号
    public void validatePhone(MaintenanceRequest request) {
        // Entry point of the submit chain; the callback receives the encrypted value, not the
        // typed one.
        encipher(request.getPhone(), encryptedPhone -> applyPhone(request, encryptedPhone));
    }

    /**
     * Overwrites the plain phone in the same request object, so the caller's request is changed in
     * place before the name step runs.
     */
    public final void applyPhone(MaintenanceRequest request, String phone) {
        request.setPhone(phone);
        validateFullName(request);
    }

    // 再加密姓名
    public final void validateFullName(MaintenanceRequest request) {
        encipher(request.getFullName(), encryptedFullName -> applyFullName(request, encryptedFullName));
    }

    public final void applyFullName(MaintenanceRequest request, String fullName) {
        request.setFullName(fullName);
        submitMaintenance(request);
    }

    /**
     * `hideLoading` sits in `doFinally`, so it runs on success, on a server error and on a network
     * error alike.
     */
    public final void submitMaintenance(MaintenanceRequest request) {
        MotoRepository.getInstance()
                .saveMaintenanceRecord(request)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse base) {
                        super.onNext(base);
                        if (isSuccess(base)) {
                            // Navigation uses the request's vid, so `getVid` must be set before
                            // the chain starts.
                            ARouter.getInstance()
                                    .build("/vehicle/maintenanceList")
                                    .withString("vehicle_id", request.getVid())
                                    .navigation();
                            view.getActivity().setResult(Activity.RESULT_OK);
                            view.finish();
                        } else {
                            // On a non-success response the page stays open with the already
                            // encrypted request.
                            showResponseError(base);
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
     * Each call fires both requests again; only the presenter objects are cached, not the results.
     */
    public void loadVehicleData(String vehicleId) {
        if (conditionPresenter == null) {
            conditionPresenter = new MotorcycleConditionPresenter<>();
            conditionPresenter.attachView(view);
        }
        conditionPresenter.loadVehicleStatus(vehicleId);

        if (infoPresenter == null) {
            infoPresenter = new MotorcycleInfoPresenter<>();
            infoPresenter.attachView(view);
        }
        infoPresenter.loadVehicleDetail(vehicleId);
    }

    @Override
    public void onDestroy() {
        // Helpers are destroyed before `super.onDestroy` and nulled, so a later `loadVehicleData`
        // call would build fresh ones.
        if (infoPresenter != null) {
            infoPresenter.onDestroy();
            infoPresenter = null;
        }
        if (conditionPresenter != null) {
            conditionPresenter.onDestroy();
            conditionPresenter = null;
        }
        super.onDestroy();
    }
}
