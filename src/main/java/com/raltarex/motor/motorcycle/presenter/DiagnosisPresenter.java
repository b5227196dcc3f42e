/*
 * Fetches a vehicle's diagnostic trouble code status, shows it and caches it per vehicle id. When
 * the request fails at transport level, it falls back to the last cached result for that vehicle
 * and warns about a weak signal only if no cached result exists.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.IDiagnosisView;

public class DiagnosisPresenter<V extends IDiagnosisView> extends ComIovPresenter<V> {
    public void loadDiagnosis(String vehicleId) {
        MotoRepository.getInstance().getDtcStatus(vehicleId)
                .compose(getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<DtcResponse>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A successful response with data is shown and cached under
                        // VehicleDiagnosis keyed by vehicleId. Any other response shows null and
                        // leaves the cache untouched.
                        if (isSuccessWithData(response)) {
                            view.showDtcResponse((DtcResponse) response.getData());
                            MotoCacheUtils.putObject(MotoCacheEnum.VehicleDiagnosis, vehicleId, response.getData());
                        } else {
                            view.showDtcResponse(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //整车诊断接口返回失败的时候，尝试从缓存中取出历史的诊断记录
                        DtcResponse bean = MotoCacheUtils.getObject(MotoCacheEnum.VehicleDiagnosis, vehicleId, DtcResponse.class);
                        // The cached bean is passed to the view even when it is null, so the view
                        // always gets a call. The weak-signal message appears only when nothing
                        // was cached.
                        view.showDtcResponse(bean);
                        if (bean == null) {
                            showWeakSignalMessage();
                        }
                    }
                });
    }
}
