/*
 * Sends heating commands for the handlebar and seat, fetches the comfort reservation settings and
 * refreshes the vehicle condition afterwards. Each heating command posts a MotorcycleRefreshEvent.
 * After a default delay, it also asks a lazily created MotorcycleConditionPresenter, attached to
 * the same view, to reload the vehicle status.
 */
package com.raltarex.motor.motorcycle.presenter;

import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.ReserveRequest;
import com.raltarex.motor.motorcycle.entity.ReserveResponse;
import com.raltarex.motor.motorcycle.entity.ReserveSettingBean;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.ComfortableView;

import io.reactivex.rxjava3.functions.Action;

public class ComfortablePresenter extends ComIovPresenter<ComfortableView> {
  /**
   * Created on the first loadCondition call and reused after that; it shares this presenter's
   * view.
   */
  public MotorcycleConditionPresenter conditionPresenter;

  public ComfortablePresenter() {
  }

  public void setHandlebarHeat(String vehicleId, int level) {
    // Caps the level at 3, so 5 sends level 3 with on true, and 0 sends on false. Values below 0
    // are not raised and also send on false.
    int newLevel = Math.min(level, 3);
    final ControlRequest request = new ControlRequest(vehicleId, "heatHandlebar");
    request.addOperation("on", newLevel > 0);
    request.addOperation("level", newLevel);
    // Only the handlebar command carries a handle operation, and it is set to "ALL".
    request.addOperation("handle", "ALL");
    sendControl(request);
  }

  public void setSeatHeat(String vehicleId, int level) {
    int newLevel = Math.min(level, 3);
    final ControlRequest request = new ControlRequest(vehicleId, "heatSeat");
    request.addOperation("on", newLevel > 0);
    request.addOperation("level", newLevel);
    sendControl(request);
  }

  private void sendControl(ControlRequest controlRequest) {
    // Loading is shown here and hidden in doFinally, which runs on success, error or disposal.
    showLoading();
    MotoRepository.getInstance().sendControlCommand(controlRequest)
        .doFinally(new Action() {
          @Override
          public void run() {
            hideLoading();
            RxBus.getInstance().post(new MotorcycleRefreshEvent());
            // The condition reload is posted on the main thread after the default delay, using the
            // vehicle id held by the request.
            postOnMainWithDefaultDelay(() -> loadCondition(controlRequest.getVid()));
          }
        })
        .compose(getSecondaryTransformer())
        .subscribe(new SimpleObserver<BaseResponse>() {
          @Override
          public void onNext(BaseResponse baseResponse) {
            super.onNext(baseResponse);
            if (!isSuccess(baseResponse)) {
              showResponseError(baseResponse);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            showWeakSignalMessage();
          }
        });
  }

  public void reserveComfort(String vehicleId) {
    final ReserveRequest request = new ReserveRequest(vehicleId, 28);
    // Unlike sendControl, this shows no loading itself, but it still hides loading when the
    // request ends.
    MotoRepository.getInstance().getReserve(request)
        .compose(getSecondaryTransformer())
        .doFinally(this::hideLoading)
        .subscribe(new SimpleObserver<BaseResponse<ReserveResponse>>() {
          @Override
          public void onNext(BaseResponse<ReserveResponse> baseResponse) {
            super.onNext(baseResponse);
            if(isSuccess(baseResponse)){
              // A success with no data hands null to refreshReserveInfo, so the view must accept a
              // null setting.
              ReserveSettingBean reserveSettingBean = baseResponse.getData()!=null?baseResponse.getData().getOperation():null;
              view.refreshReserveInfo(reserveSettingBean);
            }else{
              showResponseError(baseResponse);
            }
          }
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            showWeakSignalMessage();
          }
        });
  }

  public void loadCondition(String vehicleId) {
    // The first call creates the presenter and attaches the view to it. Later calls reuse it with
    // that same view.
    if (null == conditionPresenter) {
      conditionPresenter = new MotorcycleConditionPresenter<>();
      conditionPresenter.attachView(view);
    }
    conditionPresenter.loadVehicleStatus(vehicleId);
  }
}
