/*
 * Serves the fence list screen: loading pages of a vehicle's fences, switching one fence on or
 * off, and deleting one. Toggle and delete show the server error or the weak-signal message on
 * failure. Only a successful delete asks the view to refresh, so the list reloads from the server
 * rather than being edited locally. Page loads pass null to the view on any failure.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ElectronicFenceListView;

import java.util.HashMap;

public class ElectronicFenceListPresenter extends ComIovPresenter<ElectronicFenceListView> {

    public void setFenceEnabled(boolean enabled, String fenceId) {
        // The enable flag goes in the map as a boolean next to the id, whereas deleteFence sends
        // only the id through buildStringMap.
        MotoRepository.getInstance().enableElectronicFence(buildMap("id", fenceId, "enable", enabled))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A successful toggle triggers no refresh, so the view keeps its own
                        // switch state. A failed toggle only shows the error and does not reset
                        // the switch here.
                        if (!isSuccess(response)) {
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

    public void deleteFence(String fenceId) {
        MotoRepository.getInstance().deleteElectronicFence(buildStringMap("id", fenceId))
                .doFinally(this::hideLoading)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // autoRefresh reloads the list, so the deleted fence disappears
                            // without local removal.
                            view.autoRefresh();
                        } else {
                            // A failed delete leaves the list as it is and shows the server error.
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

    public void loadFences(int page, String vehicleId) {
        // The base paging parameters for the page, plus the vehicle id.
        HashMap params = buildDefaultPageParams(page);
        params.put("vid", vehicleId);
        MotoRepository.getInstance().getElectronicFencePage(params)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BasePageResponse<ElectronicFenceBean>>() {
                    @Override
                    public void onNext(BasePageResponse response) {
                        super.onNext(response);
                        // Only a successful response with data reaches showData as a list;
                        // otherwise the view gets null.
                        if (isSuccessWithData(response)) {
                            view.showData(response.getDataList());
                        } else {
                            view.showData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure also sends null, so the view shows one empty state
                        // for every failure.
                        view.showData(null);
                    }
                });
    }
}
