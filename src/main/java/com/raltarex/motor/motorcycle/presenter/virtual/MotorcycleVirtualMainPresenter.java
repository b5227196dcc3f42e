/*
 * Runs the virtual-vehicle main screen, which reads its vehicle list from a JSON asset rather than
 * the server and receives refresh and control events over RxBus. onViewAttached subscribes to both
 * event types. A control request is sent through MotoRepository, and whatever its outcome, a
 * lazily created MotorcycleConditionPresenter that shares this view then reloads the vehicle
 * status. onDestroy tears down the child presenters and both subscriptions before the base class
 * runs its own teardown.
 */
package com.raltarex.motor.motorcycle.presenter.virtual;

import android.text.TextUtils;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.AssetsUtil;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.block.MotoMessageBlock;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.OtaLatestUpgradeBean;
import com.raltarex.motor.motorcycle.presenter.MotorcycleConditionPresenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotorcycleNewMainView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MotorcycleVirtualMainPresenter extends ComIovPresenter<MotorcycleNewMainView> {

    public MotorcycleConditionPresenter conditionPresenter;
    public VirtualDiagnosisPresenter diagnosisPresenter;
    /**
     * Hold the RxBus subscriptions so onViewAttached can drop an earlier one before subscribing
     * again, and onDestroy can release both.
     */
    public Disposable refreshDisposable, controlDisposable;


    private void loadVehicleCondition(String vid) {
        // Created and attached to this view on first use, then reused for every later control
        // refresh.
        if (conditionPresenter == null) {
            conditionPresenter = new MotorcycleConditionPresenter();
            conditionPresenter.attachView(view);
        }
        conditionPresenter.loadVehicleStatus(vid);
    }

    private void onRefreshEvent(MotorcycleRefreshEvent e) {
        loadVirtualVehicleList();
    }

    private void onControlRequest(ControlRequest controlRequest) {
        // Requests without a type or vid are dropped here; sendControlRequest applies the same
        // guard for direct callers.
        if (controlRequest == null || TextUtils.isEmpty(controlRequest.getType())
                || TextUtils.isEmpty(controlRequest.getVid()))
            return;
        sendControlRequest(controlRequest);
    }

    private void sendControlRequest(ControlRequest controlRequest) {
        if (controlRequest == null || TextUtils.isEmpty(controlRequest.getType())
                || TextUtils.isEmpty(controlRequest.getVid()))
            return;
        MotoRepository.getInstance()
                .sendControlCommand(controlRequest)
                .doFinally(() -> refreshConditionAfterControl(controlRequest))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A delivered but unsuccessful response shows the server's error, while a
                        // transport error shows the weak-signal message instead.
                        if (!isSuccess(response)) {
                            showResponseError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        //控制失败情况下也要刷新界面...
                        showWeakSignalMessage();
                    }
                });
    }

    public void loadVirtualVehicleList() {
        if (view != null) {
            // Re-read from the bundled asset on every refresh event; the view decides how an empty
            // list is presented.
            List<VehicleEntity> vehicleEntities = AssetsUtil.readJsonList(view.getActivity(), "virtual/virtual_moto_list.json", VehicleEntity.class);
            view.notifyIfEmpty(vehicleEntities);
        }
        // Loading is hidden even when no view is attached and nothing was read.
        hideLoading();
    }

    public final void refreshConditionAfterControl(ControlRequest controlRequest) {
        //控制结束后，立马刷新车辆状态并展示
        loadVehicleCondition(controlRequest.getVid());
    }


    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Disposing first keeps a repeated attach from leaving two live subscriptions;
        // distinctUntilChanged then drops any event equal to the one just before it.
        RxUtils.dispose(refreshDisposable);
        refreshDisposable = RxBus.getInstance().toObservable(MotorcycleRefreshEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(e -> onRefreshEvent(e));


        RxUtils.dispose(controlDisposable);
        controlDisposable = RxBus.getInstance().toObservable(ControlRequest.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(controlRequest -> onControlRequest(controlRequest));


    }


    @Override
    public void onDestroy() {
        // Child presenters and both subscriptions are released before super.onDestroy runs.
        if (conditionPresenter != null) {
            conditionPresenter.onDestroy();
            conditionPresenter = null;
        }
        if (diagnosisPresenter != null) {
            diagnosisPresenter.onDestroy();
            diagnosisPresenter = null;
        }
        RxUtils.dispose(refreshDisposable);
        RxUtils.dispose(controlDisposable);
        super.onDestroy();
    }

    /**
     * Turns a successful OTA lookup into a message block on the main view that deep-links to the
     * upgrade page, passing the upgrade task's vehicle id as the id parameter. presenter and vid
     * must be set before it is subscribed.
     */
    static class OtaUpgradeObserver extends SimpleObserver<BaseResponse<OtaLatestUpgradeBean>> {
        public MotorcycleVirtualMainPresenter presenter;
        public String vid;


        @Override
        public void onNext(BaseResponse response) {
            super.onNext(response);
            // Nothing is added when the response lacks success or data.
            if (presenter.isSuccessWithData(response)) {
                MotoMessageBlock mVersionUpdateBlock = new MotoMessageBlock(vid, R.drawable.ic_icon_moto_notify_info, ((OtaLatestUpgradeBean) response.getData()).getTitle());
                mVersionUpdateBlock.setJumpUrl(JumpUtils.buildDeepLink("/vehicle/otaUpgrade") + "?id=" + ((OtaLatestUpgradeBean) response.getData()).getUpgradeTaskVehicleId());
                mVersionUpdateBlock.setIndexKey(96);
                ((MotorcycleNewMainView) presenter.view).addBlock(mVersionUpdateBlock);
            }
        }
    }
}
