/*
 * Runs the new home screen. It listens on RxBus for refresh, control-request and vehicle-state
 * events and lazily creates child presenters (list, info, condition, location search, diagnosis,
 * BLE key) that attach to this presenter's view. A refresh goes through the list presenter.
 * restoreSelectedVehicle and selectVehicle record the default vehicle key and load its detail.
 * showVehicleConfig builds the block list from the vehicle's model config and then calls
 * loadVehicleDetails, which starts the condition, OTA, diagnosis, driving-statistics and delayed
 * BLE-status requests. A view must be attached before these calls, since every child attaches to
 * it; onDestroy releases the children and cancels all subscriptions.
 */
package com.raltarex.motor.motorcycle.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.block.bean.LineBlockItem;
import com.raltarex.motor.base.event.MotoCacheEnum;
import com.raltarex.motor.base.group.map.presenter.LocationSearchPresenter;
import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.base.utils.MotoCacheUtils;
import com.raltarex.motor.base.utils.VehicleInfoUtils;
import com.raltarex.motor.entity.event.MotorcycleRefreshEvent;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.GpsUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxBus;
import com.raltarex.motor.lib.utils.rx.RxUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.block.MotoComfortBlockItem;
import com.raltarex.motor.motorcycle.block.MotoControlListBlock;
import com.raltarex.motor.motorcycle.block.MotoDrivingRecordBlockItem;
import com.raltarex.motor.motorcycle.block.MotoHomeBaseBlock;
import com.raltarex.motor.motorcycle.block.MotoLocationBlockItem;
import com.raltarex.motor.motorcycle.block.MotoMessageBlock;
import com.raltarex.motor.motorcycle.block.MotoSafetyBlockItem;
import com.raltarex.motor.motorcycle.block.MotoSlideLockBlock;
import com.raltarex.motor.motorcycle.block.MotoStatusBlockItem;
import com.raltarex.motor.motorcycle.block.MotoSubChargeBlockItem;
import com.raltarex.motor.motorcycle.bluetooth.BleStatusEnum;
import com.raltarex.motor.motorcycle.cons.MotorcycleCons;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsDayBean;
import com.raltarex.motor.motorcycle.entity.ModelConfigBean;
import com.raltarex.motor.motorcycle.entity.MotoControlData;
import com.raltarex.motor.motorcycle.entity.OtaLatestUpgradeBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.event.VehicleStateUpdateEvent;
import com.raltarex.motor.motorcycle.presenter.ble.BleBaseKeyPresenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV1Presenter;
import com.raltarex.motor.motorcycle.presenter.ble.BleKeyV2Presenter;
import com.raltarex.motor.motorcycle.repo.MotoRepository;
import com.raltarex.motor.motorcycle.view.MotorcycleNewMainView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * @des 新首页Presenter
 */
public class MotorcycleNewMainPresenter extends ControlVehiclePresenter<MotorcycleNewMainView> {

    /**
     * Child presenters are created on first use, attached to the same view as this presenter, and
     * destroyed and nulled in onDestroy.
     */
    public MotorcycleListPresenter listPresenter;
    public MotorcycleConditionPresenter conditionPresenter;
    public LocationSearchPresenter locationSearchPresenter;
    public MotorcycleInfoPresenter infoPresenter;
    public BleBaseKeyPresenter bleKeyPresenter;
    public DiagnosisPresenter diagnosisPresenter;
    /**
     * Only the first refresh may show the cached list; later refreshes check the network first.
     */
    public boolean firstRequest = true;

    // 订阅管理
    public Disposable sortDisposable;
    /**
     * Pending delayed BLE status check; replacing it cancels the previous one.
     */
    public Disposable findCarDisposable;
    public Disposable controlDisposable;
    public Disposable vehicleStateDisposable;
    /**
     * Holds the latest network check started by refreshMainData, disposed in onDestroy.
     */
    public Disposable networkDisposable;

    /**
     * Each subscription is disposed before it is recreated, so attaching the view again does not
     * stack duplicate listeners; distinctUntilChanged drops an event equal to the one just before
     * it.
     */
    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // 监听刷新事件
        RxUtils.dispose(sortDisposable);
        sortDisposable = RxBus.getInstance().toObservable(MotorcycleRefreshEvent.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(this::onRefreshEvent);

        // 监听控制请求
        RxUtils.dispose(controlDisposable);
        controlDisposable = RxBus.getInstance().toObservable(ControlRequest.class)
                .distinctUntilChanged()
                .compose(getSecondaryTransformer())
                .subscribe(this::handleRequest);

        // 监听车辆状态
        RxUtils.dispose(vehicleStateDisposable);
        vehicleStateDisposable = RxBus.getInstance().toObservable(VehicleStateUpdateEvent.class)
                .compose(getSecondaryTransformer())
                .subscribe(this::onVehicleStateEvent);
    }

    /**
     * Children are destroyed before the subscriptions are cancelled and before super.onDestroy;
     * the BLE presenter first disposes its streams and disconnects.
     */
    @Override
    public void onDestroy() {
        // 释放子Presenter
        if (listPresenter != null) {
            listPresenter.onDestroy();
            listPresenter = null;
        }
        if (conditionPresenter != null) {
            conditionPresenter.onDestroy();
            conditionPresenter = null;
        }
        if (locationSearchPresenter != null) {
            locationSearchPresenter.onDestroy();
            locationSearchPresenter = null;
        }
        if (infoPresenter != null) {
            infoPresenter.onDestroy();
            infoPresenter = null;
        }
        if (diagnosisPresenter != null) {
            diagnosisPresenter.onDestroy();
            diagnosisPresenter = null;
        }

        // 取消订阅
        RxUtils.dispose(sortDisposable);
        RxUtils.dispose(vehicleStateDisposable);
        RxUtils.dispose(controlDisposable);
        RxUtils.dispose(networkDisposable);
        RxUtils.dispose(findCarDisposable);

        if (bleKeyPresenter != null) {
            bleKeyPresenter.disposeAll();
            bleKeyPresenter.disconnectBle();
            bleKeyPresenter.onDestroy();
            bleKeyPresenter = null;
        }
        super.onDestroy();
    }

    // ==================== 事件处理方法===================

    private void onVehicleStateEvent(VehicleStateUpdateEvent event) {
        // The state update is applied on the UI thread, whatever thread delivered the event.
        view.runOnUiThread(() -> onVehicleStateUpdated(event));
    }

    private void onVehicleStateUpdated(VehicleStateUpdateEvent event) {
        view.updateAdapterState(event.powerOn, event.seatLocked);
    }

    private void onRefreshEvent(MotorcycleRefreshEvent event) {
        refreshMainData();
    }

    /**
     * If the network check itself fails, the list is requested without the cache fallback.
     */
    private void onNetworkError(Throwable throwable) {
        listPresenter.requestVehicleList(false);
    }

    /**
     * When the check reports no network, a failed request falls back to the stored vehicle list.
     */
    private void onNetworkStatus(Boolean networkState) {
        listPresenter.requestVehicleList(!networkState);
    }


    /**
     * The check runs only if the device is still the default vehicle when the timer fires;
     * switching vehicles within the 450 ms skips it.
     */
    private void onFindCarDelayed(String deviceName, Long time) {
        if (TextUtils.equals(VehicleInfoUtils.getInstance().getDefaultMotorcycleKey(), deviceName)) {
            getBleKeyPresenter(deviceName).checkActiveStatus(deviceName);
        }
    }

    private static void logBleStatusError(Throwable throwable) {
        LogUtils.error("scheduleBleActiveStatusQuery error: " + throwable);
    }

    // ==========================  公开方法 ======================

    public void refreshMainData() {
        // Created here rather than in the constructor, so a view must already be attached.
        if (listPresenter == null) {
            listPresenter = new MotorcycleListPresenter();
            listPresenter.attachView(view);
        }
        if (firstRequest) {
            listPresenter.showCachedOrRequest(true);
            firstRequest = false;
        } else {
            // The connectivity check runs on the io scheduler and its result is handled on the
            // main thread.
            networkDisposable = Single.fromCallable(MotorcycleNewMainPresenter::isNetworkAvailable2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onNetworkStatus, this::onNetworkError);
        }
    }

    /**
     * Example: vehicles A and B with saved key B selects B; if the saved key is empty or matches
     * none, A, the first vehicle, is selected. A null or empty list selects nothing.
     */
    public void restoreSelectedVehicle(List<VehicleEntity> vehicles) {
        if (vehicles == null || vehicles.isEmpty()) {
            return;
        }

        String savedKey = VehicleInfoUtils.getInstance().getDefaultMotorcycleKey();
        if (!TextUtils.isEmpty(savedKey)) {
            for (VehicleEntity vehicle : vehicles) {
                if (TextUtils.equals(vehicle.getVid(), savedKey)) {
                    selectVehicle(vehicle);
                    return;
                }
            }
        }

        selectVehicle(vehicles.get(0));
    }

    /**
     * The old default key is compared before it is overwritten, so BLE is disconnected only when
     * switching to a different vehicle; reselecting the same one keeps the connection.
     */
    public void selectVehicle(VehicleEntity vehicle) {
        if (!TextUtils.equals(VehicleInfoUtils.getInstance().getDefaultMotorcycleKey(), vehicle.getVid())) {
            if (bleKeyPresenter != null) {
                bleKeyPresenter.disconnectBle();
            }
        }

        VehicleInfoUtils.getInstance().setDefaultMotorcycleKey(vehicle.getVid());
        view.showVehicle(vehicle);
        if (infoPresenter == null) {
            infoPresenter = new MotorcycleInfoPresenter();
            infoPresenter.attachView(view);
        }
        // 更新车辆详情
        infoPresenter.loadVehicleDetail(vehicle.getVid());
    }

    /**
     * 999 lies outside valid latitude (±90) and longitude (±180) ranges and marks a failed parse.
     * Example: "31.2" and "121.5" search at 31.2, 121.5 unchanged when debug mode is off; an
     * unparsable value searches nothing.
     */
    public void updateLocation(String latitude, String longitude) {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return;
        }

        // 坐标转换
        double latitudeValue = 999;
        double longitudeValue = 999;

        try {
            latitudeValue = Double.parseDouble(latitude);
            longitudeValue = Double.parseDouble(longitude);

            // 按配置转换GPS坐标
            if (AppConfigUtils.getInstance().isDebugMode()) {
                // The WGS-to-GCJ conversion is applied only when AppConfigUtils reports debug
                // mode; a result without exactly two values ends the call without searching.
                double[] transformed = GpsUtils.wgsToGcj(latitudeValue, longitudeValue);
                if (transformed.length != 2) {
                    return;
                }
                latitudeValue = transformed[0];
                longitudeValue = transformed[1];
            }
        } catch (Exception exception) {
            LogUtils.error(exception.toString());
            latitudeValue = 999;
            longitudeValue = 999;
        }

        // 搜索位置
        if (latitudeValue != 999 && longitudeValue != 999) {
            if (locationSearchPresenter == null) {
                locationSearchPresenter = new LocationSearchPresenter();
                locationSearchPresenter.attachView(view);
            }
            locationSearchPresenter.searchByCoordinate(latitudeValue, longitudeValue);
        }
    }

    /**
     * Creates and attaches the condition presenter on first use, then reloads the status for the
     * given vehicle.
     */
    private void loadConditionPresenter(String deviceName) {
        if (conditionPresenter == null) {
            conditionPresenter = new MotorcycleConditionPresenter<>();
            conditionPresenter.attachView(view);
        }
        conditionPresenter.loadVehicleStatus(deviceName);
    }

    public void loadDiagnosis(String requestDeviceName) {
        if (diagnosisPresenter == null) {
            diagnosisPresenter = new DiagnosisPresenter();
            diagnosisPresenter.attachView(view);
        }
        diagnosisPresenter.loadDiagnosis(requestDeviceName);
    }

    /**
     * A successful response with data adds a message block whose jump URL is the OTA deep link
     * plus "?id=" and the upgrade task vehicle id; 96 is the block's index key. Loading is hidden
     * however the call ends.
     */
    public void loadOtaUpgradeNotice(String deviceName) {
        MotoRepository.getInstance().getLatestUpgrade(deviceName)
                .doFinally(this::hideLoading)
                .compose(this.getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseResponse<OtaLatestUpgradeBean>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (isSuccessWithData(baseResponse)) {
                            MotoMessageBlock messageItem = new MotoMessageBlock(
                                    deviceName,
                                    R.drawable.ic_icon_moto_notify_info,
                                    ((OtaLatestUpgradeBean) baseResponse.getData()).getTitle()
                            );
                            messageItem.setJumpUrl(
                                    JumpUtils.buildDeepLink("/vehicle/otaUpgrade") +
                                            "?id=" + ((OtaLatestUpgradeBean) baseResponse.getData()).getUpgradeTaskVehicleId()
                            );
                            messageItem.setIndexKey(96);
                            view.addBlock(messageItem);
                        }
                    }
                });
    }

    /**
     * A success with data shows the statistics and caches them per vehicle under TodayRideRecord.
     * A success without data shows null. An error shows the cached value, which may be null if
     * nothing was cached yet.
     */
    public void loadDrivingStatistics(String requestDeviceName) {
        MotoRepository.getInstance().getTodayDrivingStatistics(requestDeviceName)
                .compose(this.getSecondaryTransformer())
                .doFinally(this::hideLoading)
                .subscribe(new SimpleObserver<BaseResponse<DrivingStatisticsDayBean>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        if (isSuccessWithData(baseResponse)) {
                            view.updateDrivingStatistics((DrivingStatisticsDayBean) baseResponse.getData());
                            MotoCacheUtils.putObject(
                                    MotoCacheEnum.TodayRideRecord,
                                    requestDeviceName,
                                    baseResponse.getData()
                            );
                        } else {
                            view.updateDrivingStatistics(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        DrivingStatisticsDayBean cached = MotoCacheUtils.getObject(
                                MotoCacheEnum.TodayRideRecord,
                                requestDeviceName,
                                DrivingStatisticsDayBean.class
                        );
                        view.updateDrivingStatistics(cached);
                    }
                });
    }

    /**
     * The argument is the opt value extracted in onRequestFinished and is used as the key of the
     * block to remove.
     */
    private void findCar(String requestDeviceName) {
        view.removeBlock(requestDeviceName);
    }

    /**
     * Reuses the current BLE presenter only if its class matches the version stored for this
     * device; otherwise it is destroyed and replaced. Example: stored "bluetoothVersion1" with a
     * V2 presenter gives a new V1. Any other value, including empty, yields V2, and an existing V2
     * is then still recreated, since neither check matches.
     */
    public BleBaseKeyPresenter getBleKeyPresenter(String deviceName) {
        if (bleKeyPresenter != null) {
            String bleKey = VehicleInfoUtils.getInstance().getBleKey(deviceName);
            if (TextUtils.equals(bleKey, "bluetoothVersion1")) {
                if (bleKeyPresenter instanceof BleKeyV1Presenter) {
                    return bleKeyPresenter;
                }
            } else if (TextUtils.equals(bleKey, "bluetoothVersion2")) {
                if (bleKeyPresenter instanceof BleKeyV2Presenter) {
                    return bleKeyPresenter;
                }
            }
            bleKeyPresenter.onDestroy();
            bleKeyPresenter = null;
        }
        if (TextUtils.equals(VehicleInfoUtils.getInstance().getBleKey(deviceName), "bluetoothVersion1")) {
            bleKeyPresenter = new BleKeyV1Presenter();
        } else {
            bleKeyPresenter = new BleKeyV2Presenter();
        }
        bleKeyPresenter.attachView(view);
        return bleKeyPresenter;
    }

    /**
     * After any control request the condition status of its vehicle is reloaded; for findCar, a
     * missing operation map or opt entry gives an empty string.
     */
    @Override
    public void onRequestFinished(ControlRequest request) {
        super.onRequestFinished(request);

        String requestDeviceName = request.getVid();
        loadConditionPresenter(requestDeviceName);

        if (TextUtils.equals(request.getType(), "findCar")) {
            Object operationCode = null;
            if (request.getOperation() != null) {
                operationCode = request.getOperation().get("opt");
            }
            String optValue = operationCode != null ? operationCode.toString() : "";
            view.runOnUiThread(() -> findCar(optValue));
        }
    }

    /**
     * A newer call cancels a pending one, so only the most recently scheduled device is checked,
     * 450 ms later, on the main thread.
     */
    public void scheduleBleStatusQuery(String deviceName) {
        RxUtils.dispose(findCarDisposable);
        findCarDisposable = Single.timer(450, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> onFindCarDelayed(deviceName, time),
                        MotorcycleNewMainPresenter::logBleStatusError);
    }

    /**
     * Used by showVehicleConfig to detect version 2 among the bluetoothCapability values.
     */
    private boolean isBluetoothVersion2(String versionValue) {
        return TextUtils.equals(versionValue, "bluetoothVersion2");
    }

    private static boolean isBluetoothVersionSupported(String versionValue) {
        return TextUtils.equals(versionValue, "bluetoothVersion1") ||
                TextUtils.equals(versionValue, "bluetoothVersion2");
    }

    private static boolean isBluetoothCapabilityItem(ModelConfigBean configBean) {
        return TextUtils.equals(configBean.getDictCode(), "bluetoothCapability");
    }

    /**
     * The saved BLE version is one supported value from the bluetoothCapability entries, or empty
     * when none is present. Diagnosis is skipped for version 2. A non-empty version schedules the
     * BLE status check; otherwise the view is told NONE.
     */
    public void loadVehicleDetails(VehicleBeanWithConfig vehicle) {
        String bluetoothVersion = "";
        List<String> bluetoothVersions = new ArrayList<>();

        if (vehicle.getVehicleModelConfigList() != null) {
            bluetoothVersions = vehicle.getVehicleModelConfigList().stream()
                    .filter(MotorcycleNewMainPresenter::isBluetoothCapabilityItem)
                    .map(ModelConfigBean::getDictDataValue)
                    .collect(Collectors.toList());
        }

        // 查找支持的蓝牙版本
        Optional<String> foundVersion = bluetoothVersions.stream()
                .filter(MotorcycleNewMainPresenter::isBluetoothVersionSupported)
                .findAny();
        if (foundVersion.isPresent()) {
            bluetoothVersion = foundVersion.get();
        }

        VehicleInfoUtils.getInstance().saveBleKey(vehicle.getVid(), bluetoothVersion);
        loadConditionPresenter(vehicle.getVid());
        loadOtaUpgradeNotice(vehicle.getVid());
        if (!TextUtils.equals(bluetoothVersion, "bluetoothVersion2")) {
            loadDiagnosis(vehicle.getVid());
        }
        loadDrivingStatistics(vehicle.getVid());

        if (!TextUtils.isEmpty(bluetoothVersion)) {
            scheduleBleStatusQuery(vehicle.getVid());
        } else {
            view.onBleStatusChanged(BleStatusEnum.NONE);
        }
    }

    /**
     * A null vehicle or empty config shows only the spacer line; loadVehicleDetails is called
     * only when a vehicle is present.
     */
    public void showVehicleConfig(VehicleBeanWithConfig vehicle) {
        List<ModelConfigBean> configList;
        if (vehicle != null) {
            configList = vehicle.getVehicleModelConfigList();
        } else {
            configList = new ArrayList<>();
        }

        // Raw list, because it mixes the spacer, control and status block types.
        List blocks = new ArrayList<>();

        // VR显示控制
        if (vehicle != null && !TextUtils.isEmpty(vehicle.getModelVrPath())) {
            view.setVrShow(true);
        } else {
            view.setVrShow(false);
        }

        // Configs are read from the vehicle, so reaching past this return means vehicle is
        // non-null; the later vehicle.getVid() calls rely on that.
        if (configList == null || configList.isEmpty()) {
            blocks.add(new LineBlockItem(0, ResourcesUtils.getDimensionPx(R.dimen.dp_35)));
            view.setBlockList(blocks);
            if (vehicle != null) {
                loadVehicleDetails(vehicle);
            }
            return;
        }

        // 远程控制配置
        List<String> controlCapabilities = configList.stream()
                .filter(MotorcycleNewMainPresenter::isRemoteControlConfig)
                .map(ModelConfigBean::getDictDataValue)
                .collect(Collectors.toList());

        List<MotoControlData> controlList = new ArrayList<>();
        boolean hasRemoteStart = false;

        if (controlCapabilities.contains("remoteStart")) {
            controlList.add(new MotoControlData(R.drawable.ic_icon_control_car_lock,
                    "remoteStart", "engine"));
            hasRemoteStart = true;
        }
        if (controlCapabilities.contains("seatBox")) {
            controlList.add(new MotoControlData(R.drawable.ic_icon_control_seat_bucket,
                    "seatBox"));
        }
        if (controlCapabilities.contains("honkTheHorn")) {
            controlList.add(new MotoControlData(R.drawable.ic_icon_control_whistle,
                    "honkTheHorn", "findCar",
                    "HORN"));
        }
        if (controlCapabilities.contains("flashTheLights")) {
            controlList.add(new MotoControlData(R.drawable.ic_icon_control_flashing_light,
                    "flashTheLights", "findCar",
                    "LIGHT"));
        }

        // Remote start as the only control shows the slide lock instead of a list. Example:
        // remoteStart plus seatBox gives a control list of two entries; no controls adds no
        // control block.
        if (hasRemoteStart && controlList.size() == 1) {
            blocks.add(new MotoSlideLockBlock(vehicle.getVid()));
        } else if (!controlList.isEmpty()) {
            blocks.add(new MotoControlListBlock(vehicle.getVid(), controlList));
        }

        // 车辆状态配置
        List<String> statusCapabilities = configList.stream()
                .filter(MotorcycleNewMainPresenter::isVehicleStatusCapability)
                .map(ModelConfigBean::getDictDataValue)
                .collect(Collectors.toList());

        List statusBlocks = new ArrayList<>();
        boolean hasBluetoothVersion2 = false;

        // Checks every bluetoothCapability value for version 2, so location and status blocks can
        // adapt to it.
        if (vehicle != null && vehicle.getVehicleModelConfigList() != null) {
            hasBluetoothVersion2 = vehicle.getVehicleModelConfigList().stream()
                    .filter(MotorcycleNewMainPresenter::isBluetoothCapabilityEntry)
                    .map(ModelConfigBean::getDictDataValue)
                    .anyMatch(this::isBluetoothVersion2);
        }

        if (statusCapabilities.contains("vehicleLocation")) {
            statusBlocks.add(new MotoLocationBlockItem(vehicle.getVid(), hasBluetoothVersion2, vehicle.isOwner()));
        }
        if (statusCapabilities.contains("comfortable")) {
            statusBlocks.add(new MotoComfortBlockItem(vehicle.getVid()));
        }
        if (statusCapabilities.contains("drivingRecord")) {
            MotoDrivingRecordBlockItem drivingRecordItem = new MotoDrivingRecordBlockItem(vehicle.getVid());
            drivingRecordItem.setBindTime(vehicle.getBindTime());
            statusBlocks.add(drivingRecordItem);
        }
        if (statusCapabilities.contains("chargeManagement")) {
            statusBlocks.add(new MotoSubChargeBlockItem(vehicle.getVid()));
        }
        if (statusCapabilities.contains("safetyAndDriving")) {
            statusBlocks.add(new MotoSafetyBlockItem(vehicle.getVid(), vehicle));
        }
        if (statusCapabilities.contains("vehicleStatus")) {
            statusBlocks.add(new MotoStatusBlockItem(vehicle.getVid(), vehicle.getVehicleNickname(), hasBluetoothVersion2, vehicle));
        }

        // 设置全宽
        if (!statusBlocks.isEmpty()) {
            // The flag row is chosen by block count. Example: three status blocks use row 2, and
            // block i takes flag i from that row, so the row for each count must hold at least
            // that many flags.
            boolean[] fullFlags = MotorcycleCons.BLOCK_FULL_FLAGS[statusBlocks.size() - 1];
            for (int i = 0; i < statusBlocks.size(); i++) {
                ((MotoHomeBaseBlock) statusBlocks.get(i)).setFull(fullFlags[i]);
            }
        }

        blocks.addAll(statusBlocks);
        // The spacer always ends the list, after the status blocks.
        blocks.add(new LineBlockItem(0, ResourcesUtils.getDimensionPx(R.dimen.dp_35)));

        view.setBlockList(blocks);
        loadVehicleDetails(vehicle);
    }

    private static boolean isRemoteControlConfig(ModelConfigBean configBean) {
        return TextUtils.equals(configBean.getDictCode(), "remoteControlConfig");
    }

    private static boolean isVehicleStatusCapability(ModelConfigBean configBean) {
        return TextUtils.equals(configBean.getDictCode(), "vehicleStatusCapability");
    }

    private static boolean isBluetoothCapabilityEntry(ModelConfigBean configBean) {
        return TextUtils.equals(configBean.getDictCode(), "bluetoothCapability");
    }

    /**
     * Requires both checks to pass; refreshMainData calls it on the io scheduler and treats false
     * as a network error.
     */
    private static Boolean isNetworkAvailable2() {
        return NetworkUtils.isConnected() && NetworkUtils.isAvailable();
    }
}
