/*
 * Toggles and reads a vehicle's position-sharing switch through the repository, and reports the
 * switch state to the view. It also creates a nested condition presenter on first use to load
 * vehicle status. setPositionSwitch sends the new value; if the response is a failure or the
 * request errors, it reports the opposite value so the view's toggle goes back to its earlier
 * state. loadPositionSwitch shows the switch as off whenever the fetch fails, errors or returns no
 * data. onDestroy tears down the nested presenter before the base teardown.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.PositionSwitchBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotorcyclePosView;

import java.util.HashMap;
import java.util.Map;

public class MotorcyclePosPresenter extends ComIovPresenter<MotorcyclePosView> {

    /**
     * Null until loadCondition first runs, and null again after onDestroy. It is attached to this
     * presenter's view when created.
     */
    public MotorcycleConditionPresenter conditionPresenter;

    public void setPositionSwitch(String vid, boolean positionSwitch) {
        Map<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        // The flag is stored as a Boolean object rather than a string, so the request map mixes
        // value types.
        params.put("positionSwitch", positionSwitch);
        MotoRepository.getInstance()
                .switchPosition(new HashMap<>(params))
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // Example: turning sharing on sends true and, on success, reports
                            // true. On a failure response or an error the view instead receives
                            // false, which puts the toggle back.
                            view.onShareStatusLoaded(positionSwitch);
                        } else {
                            showResponseError(response);
                            // 状态还原
                            view.onShareStatusLoaded(!positionSwitch);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                        // 状态还原
                        view.onShareStatusLoaded(!positionSwitch);
                    }
                });
    }
    @Override
    public void onDestroy() {
        // The nested presenter is destroyed and cleared, so a later loadCondition builds and
        // attaches a fresh one.
        if (conditionPresenter != null) {
            conditionPresenter.onDestroy();
            conditionPresenter = null;
        }
        super.onDestroy();
    }

    public void loadPositionSwitch(String vid) {
        MotoRepository.getInstance()
                .getPositionSwitch(vid)
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<PositionSwitchBean>>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A successful response with null data is treated like a failure, and the
                        // switch is shown as off.
                        if (isSuccess(response) && response.getData() != null) {
                            PositionSwitchBean positionSwitchBean = (PositionSwitchBean) response.getData();
                            view.updateShareSwitch(positionSwitchBean.getPositionSwitch());
                        } else {
                            view.updateShareSwitch(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.updateShareSwitch(false);
                    }
                });
    }

    public void loadCondition(String vid) {
        if (conditionPresenter == null) {
            // One instance is reused across calls; the view is attached only once, when it is
            // created.
            conditionPresenter = new MotorcycleConditionPresenter<>();
            conditionPresenter.attachView(view);
        }
        conditionPresenter.loadVehicleStatus(vid);
    }
}
