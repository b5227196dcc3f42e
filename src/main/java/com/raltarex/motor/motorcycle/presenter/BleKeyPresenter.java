/*
 * Drives a vehicle screen's Bluetooth key state. It picks a flow from the vehicle's stored key
 * value, asks the server or the active Bluetooth manager whether the key is active, fetches key
 * details and keeps a periodic connect attempt running until a connection is reported. RxBus
 * status events, subscribed in onViewAttached, feed the view and stop the scan on CONNECT_SUCCESS,
 * while change events rerun the flow for the default motorcycle. Server results are cached per
 * vehicle in MotoCacheUtils, so a failed request falls back to the last known values.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogWriteUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.bluetooth.BleBaseManage;
import com.raltarex.motor.motorcycle.bluetooth.BleNewManage;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleManageImpl;
import com.raltarex.motor.motorcycle.bluetooth.v2.DLResultListener;
import com.raltarex.motor.motorcycle.entity.BluetoothBean;
import com.raltarex.motor.motorcycle.event.BleStatusChangeEvent;
import com.raltarex.motor.motorcycle.event.BleStatusEvent;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.util.ControlUtils;
import com.raltarex.motor.motorcycle.view.IBleKeyView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.TimeUnit;

@Deprecated
public class BleKeyPresenter<V extends IBleKeyView> extends ComIovPresenter<V> {
  /**
   * statusChangeSubscription and statusSubscription are replaced in onViewAttached.
   * scanSubscription is set by the timer's onSubscribe and checked by startScan so that a second
   * timer is not started.
   */
  public Disposable statusChangeSubscription;
  public Disposable statusSubscription;
  public Disposable scanSubscription;

  public void initBleByVehicle(String vehicleId){
    String bleKey = VehicleInfoUtils.getInstance().getBleKey(vehicleId);
    initBle(vehicleId, bleKey);
  }

  /**
   * The key value "bluetoothVersion1" selects the server-query flow. Any other value, including
   * null, initializes the local manager and reads activation from it.
   */
  public void initBle(String vehicleId, String bleKey){
    if(TextUtils.equals(bleKey, "bluetoothVersion1")){
      queryActiveStatus(vehicleId);
    }else{
      BleNewManage.getInstance().initByVehicleId(vehicleId,view.getActivity());
      BleBaseManage bleManage = BleNewManage.getInstance().getActiveManage();
      // Only a DLBleManageImpl can report activation. Any other manager is treated as inactive and
      // no scan starts.
      if(bleManage instanceof DLBleManageImpl){
        boolean active = ((DLBleManageImpl) bleManage).isActivated();
        view.onBleConnectionChanged(active);
        if(active){
          startScan();
        }
      }else {
        view.onBleConnectionChanged(false);
      }
    }
  }

  /** 直接获取连接状态 */
  public void queryActiveStatus(String vehicleId){
    // hideLoading runs in doFinally whether the request succeeds or fails.
    MotoRepository.getInstance().getBluetoothActiveStatus(vehicleId)
        .doFinally(this::hideLoading)
        .compose(getSecondaryTransformer())
        .subscribe(new SimpleObserver<BaseResponse<Boolean>>(){

          @Override
          public void onNext(BaseResponse<Boolean> response) {
            super.onNext(response);
            boolean active = false;
            if(isSuccess(response)){
              // A null data field counts as inactive. The flag is cached as the string "true" or
              // "false" for the error path below.
              active = response.getData()!=null && response.getData();
              MotoCacheUtils.putString(MotoCacheEnum.BleKeyActiveStatus, vehicleId, String.valueOf(response.getData()!=null && response.getData()));
            }
            // A response that is not isSuccess still tells the view the key is inactive, and
            // leaves the cache untouched.
            view.onBleConnectionChanged(active);
            if(active){
              queryBleInfo(vehicleId);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            boolean active = false;
            // On a network error the last cached flag is used. With no cache, the user sees the
            // weak-signal message and the key is reported inactive.
            String cacheActive = MotoCacheUtils.getString(MotoCacheEnum.BleKeyActiveStatus, vehicleId);
            if(!TextUtils.isEmpty(cacheActive)){
              active = Boolean.parseBoolean(cacheActive);
            }else{
              showWeakSignalMessage();
            }
            view.onBleConnectionChanged(active);
            if(active){
              queryBleInfo(vehicleId);
            }
          }
        });
  }

  public void queryBleInfo(String vehicleId){
    MotoRepository.getInstance().getBluetoothInfo(vehicleId)
        .doFinally(this::hideLoading)
        .compose(getSecondaryTransformer())
        .subscribe(new SimpleObserver<BaseResponse<String>>(){
          @Override
          public void onNext(BaseResponse<String> response) {
            super.onNext(response);
            // The payload is passed through ControlUtils.encrypt and the result is parsed as a
            // BluetoothBean. Only a valid bean is sent to the view and cached; an invalid one
            // clears the view with null.
            if(isSuccessWithData(response)){
              String data = ControlUtils.encrypt(response.getData());
              // If that step yields an empty string, the view receives no callback at all.
              if(!TextUtils.isEmpty(data)){
                BluetoothBean bluetoothBean = GsonHelper.fromJson(data, BluetoothBean.class);
                if(bluetoothBean!=null && bluetoothBean.isValid()){
                  view.onBluetoothBeanUpdate(bluetoothBean);
                  MotoCacheUtils.putObject(MotoCacheEnum.BleKeyInfo, vehicleId, bluetoothBean);
                }else{
                  view.onBluetoothBeanUpdate(null);
                }
              }
            }else{
              view.onBluetoothBeanUpdate(null);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            // Falls back to the bean cached by the last successful fetch, which may be null. The
            // view is updated either way.
            BluetoothBean bluetoothBean = MotoCacheUtils.getObject(MotoCacheEnum.BleKeyInfo, vehicleId, BluetoothBean.class);
            if(bluetoothBean==null){
              showWeakSignalMessage();
            }
            view.onBluetoothBeanUpdate(bluetoothBean);
          }
        });
  }

  /**
   * Null or invalid beans are ignored, so the manager is only initialized with complete key data.
   */
  public void initBleManage(BluetoothBean bluetoothBean) {
    if(bluetoothBean!=null && bluetoothBean.isValid())
    {
      LogWriteUtils.writeLog("进入蓝牙初始化---进入");
      BleNewManage.getInstance().initBluetooth(bluetoothBean);
    }
  }

  public final void onBleStatusEvent(BleStatusEvent event) {
    // Events with an empty message are dropped before reaching the view.
    if (TextUtils.isEmpty(event.getMessage())) {
      return;
    }
    view.onBleStatusChanged(event.getStatus());
    // A confirmed connection ends the periodic scan. startScan can later create a new timer.
    if(event.getStatus()==BleStatusEnum.CONNECT_SUCCESS){
      RxUtils.dispose(scanSubscription);
    }
  }

  /**
   * Any status-change event reruns initialization for the default motorcycle, not for a vehicle
   * carried by the event.
   */
  public final void onBleStatusChange(BleStatusChangeEvent event) {
    String vehicleId = VehicleInfoUtils.getInstance().getDefaultMotorcycleKey();
    initBleByVehicle(vehicleId);
  }

  public void startScan(){
    // A live timer is kept as it is, so repeated calls never stack scans.
    if(scanSubscription!=null && !scanSubscription.isDisposed()){
      return;
    }
    // The first tick comes after 1 second and then every 30 seconds (attempts at 1 s, 31 s, 61 s
    // and so on) until the timer is disposed.
    Observable.interval(1, 30, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(getSecondaryTransformer())
        .subscribe(new SimpleObserver<Long>() {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            scanSubscription = d;
          }
          @Override
          public void onNext(Long aLong) {
            super.onNext(aLong);
            LogWriteUtils.writeLog("周期性扫描");
            scanBle(view.getActivity());
          }
        });
  }

  public void scanBle(Activity activity) {
    LogWriteUtils.writeLog("开始扫描---进入" + BleNewManage.getInstance().getStatus());
    // Both branches post the manager's current status on RxBus. When already connected,
    // onBleStatusEvent sees CONNECT_SUCCESS and disposes the timer, provided the event carries a
    // message.
    if(BleNewManage.getInstance().getStatus() == BleStatusEnum.CONNECT_SUCCESS ){
      LogWriteUtils.writeLog("开始扫描---当前状态已连接，不再扫描");
      RxBus.getInstance().post(new BleStatusEvent(BleNewManage.getInstance().getStatus(), BleNewManage.getInstance().getVehicleVid()));
    }
    else{
      BleNewManage.getInstance().connect(activity);
      RxBus.getInstance().post(new BleStatusEvent(BleNewManage.getInstance().getStatus(), BleNewManage.getInstance().getVehicleVid()));
    }
  }

  public void stopScan() {
    BleNewManage.getInstance().stopManage();
  }

  @Override public void onViewAttached() {
    super.onViewAttached();
    // Disposing first keeps a re-attached view from leaving duplicate subscriptions.
    // distinctUntilChanged then drops any event equal to the one just before it.
    RxUtils.dispose(statusSubscription);
    statusSubscription = RxBus.getInstance().toObservable(BleStatusEvent.class)
        .distinctUntilChanged()
        .compose(getSecondaryTransformer())
        .subscribe(this::onBleStatusEvent);
    RxUtils.dispose(statusChangeSubscription);
    statusChangeSubscription = RxBus.getInstance().toObservable(BleStatusChangeEvent.class)
        .distinctUntilChanged()
        .compose(getSecondaryTransformer())
        .subscribe(this::onBleStatusChange);
  }

  /**
   * presenter must be assigned before onResult runs. A successful auth starts the periodic scan.
   */
  static class AuthResultListener extends DLResultListener
    {
      public BleKeyPresenter presenter;

      @Override public void onResult(boolean suc) {
        ((IBleKeyView) presenter.view).onBleAuthChanged(suc);
        if (suc) {
          presenter.startScan();
        }
      }
    }

  static class AuthResponseObserver extends SimpleObserver<BaseResponse>
  {
    public BleKeyPresenter presenter;

    /**
     * Any non-success response shows the weak-signal message and reports failed auth to the view.
     */
    @Override public void onNext(BaseResponse response) {
      super.onNext(response);
      if (!presenter.isSuccess(response)) {
        presenter.showWeakSignalMessage();
      }
      ((IBleKeyView) presenter.view).onBleAuthChanged(presenter.isSuccess(response));
    }
    @Override public void onError(Throwable e) {
      super.onError(e);
      presenter.showWeakSignalMessage();
      ((IBleKeyView) presenter.view).onBleAuthChanged(false);
    }
  }

  /**
   * Queries key details for the id stored in address. presenter must be set before run is called.
   */
  static class QueryBleInfoAction implements Action {
    public String address;
    public BleKeyPresenter presenter;

    @Override public void run() {
      presenter.queryBleInfo(address);
    }
  }
}
