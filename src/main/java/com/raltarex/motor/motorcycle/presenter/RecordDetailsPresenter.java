/*
 * Loads a driving record's track and its summary for the record details view, as two independent
 * requests. loadDrivingTrack takes a record id and passes a DrivingTrackBean to showTrack.
 * loadDrivingRecord takes a history id and passes a DrivingRecordBean to showRecordInfo. Each
 * hides the loader in doFinally, surfaces failure responses and reports errors through
 * showWeakSignalMessage, so neither depends on the other's order or outcome.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingTrackBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.RecordDetailsView;

public class RecordDetailsPresenter extends ComIovPresenter<RecordDetailsView> {

    /**
     * recordId keys the track request; it is a separate id from the historyId used by
     * loadDrivingRecord.
     */
    public void loadDrivingTrack(String recordId) {
        MotoRepository.getInstance()
                .getDrivingTrack(recordId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<DrivingTrackBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            // onNext receives a raw BaseResponse, so the cast is needed; it runs
                            // only after isSuccessWithData passes.
                            view.showTrack((DrivingTrackBean) response.getData());
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }

    public void loadDrivingRecord(String historyId) {
        // Follows the same flow as loadDrivingTrack, differing only in the endpoint, the bean type
        // and the view callback.
        MotoRepository.getInstance()
                .getDrivingRecord(historyId)
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<DrivingRecordBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccessWithData(response)) {
                            view.showRecordInfo((DrivingRecordBean) response.getData());
                        } else {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                    }
                });
    }
}
