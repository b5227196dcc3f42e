/*
 * Gives the rest of the app one shared entry point to the vehicle backend. A lazily created
 * singleton holds a service built from the IMotoService interface and the base URL. Most methods
 * pass their arguments straight to the service method of the same name and return its Observable
 * unchanged. Three do more: scheduleOtaUpgrade and upgradeVehicle build request beans from plain
 * arguments, and sendControlCommand serializes its request to JSON, runs it through
 * ControlUtils.decrypt and wraps the result before posting. No method subscribes to, caches or
 * maps a response, so threading, error handling and unwrapping results are left to callers.
 */
package com.raltarex.motor.motorcycle.repo;

import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.kernel.service.ServiceGenerator;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.motorcycle.entity.BindMotoCheckBean;
import com.raltarex.motor.motorcycle.entity.ControlRequest;
import com.raltarex.motor.motorcycle.entity.DrivingRecordBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsDayBean;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsMonthBean;
import com.raltarex.motor.motorcycle.entity.DrivingTrackBean;
import com.raltarex.motor.motorcycle.entity.DtcResponse;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.raltarex.motor.motorcycle.entity.EncipherRequestData;
import com.raltarex.motor.motorcycle.entity.MaintenanceBean;
import com.raltarex.motor.motorcycle.entity.MaintenanceRequest;
import com.raltarex.motor.motorcycle.entity.NfcKeyBean;
import com.raltarex.motor.motorcycle.entity.OtaLatestUpgradeBean;
import com.raltarex.motor.motorcycle.entity.OtaScheduleUpgradeAppointmentBean;
import com.raltarex.motor.motorcycle.entity.OtaScheduleUpgradeBean;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeDetailBean;
import com.raltarex.motor.motorcycle.entity.OtaUpgradeVehicleBean;
import com.raltarex.motor.motorcycle.entity.PositionSwitchBean;
import com.raltarex.motor.motorcycle.entity.ReserveRequest;
import com.raltarex.motor.motorcycle.entity.ReserveResponse;
import com.raltarex.motor.motorcycle.entity.ServiceStationBean;
import com.raltarex.motor.motorcycle.entity.ShareKeyAddRequest;
import com.raltarex.motor.motorcycle.entity.ShareKeyBean;
import com.raltarex.motor.motorcycle.entity.ShareKeyUpdateRequest;
import com.raltarex.motor.motorcycle.entity.UpgradeTaskVersionCheckBean;
import com.raltarex.motor.motorcycle.entity.VehicleBeanWithConfig;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.service.IMotoService;
import com.raltarex.motor.motorcycle.util.ControlUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class MotoRepository {

    /**
     * Holds the instance that getInstance hands out. It is volatile so that a thread reading it
     * outside the lock in getInstance sees a fully constructed repository, not a reference
     * published before its constructor finished.
     */
    public volatile static MotoRepository instance;



    /**
     * Created once per repository in the constructor and used by every call below. The base URL is
     * read from ApiConstant only here, at construction time.
     */
    public final IMotoService motoService;

    public MotoRepository() {
        motoService = ServiceGenerator.createService(IMotoService.class, ApiConstant.getBaseUrl());
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each building a
     * repository. Only the first caller pays the cost of creating the service.
     */
    public static MotoRepository getInstance() {
        if (instance == null) {
            synchronized (MotoRepository.class) {
                if (instance == null) {
                    instance = new MotoRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Like most methods below, this returns the service's Observable as it is, with no
     * subscription, retry or mapping here. The params map is handed over untouched, so its keys
     * must be the ones the endpoint expects.
     */
    public Observable<BasePageResponse<ShareKeyBean>> getShareKeyPage(HashMap<String, Object> params) {
        return motoService.getShareKeyPage(params);
    }

    public Observable<BaseListResponse<ShareKeyBean>> getVehiclesToBeReceived() {
        return motoService.getVehiclesToBeReceived();
    }

    public Observable<BaseResponse<DrivingStatisticsMonthBean>> getMonthlyDrivingStatistics(String vehicleId, String yearMonth) {
        return motoService.getMonthlyDrivingStatistics(vehicleId, yearMonth);
    }

    public Observable<BaseResponse<DrivingStatisticsDayBean>> getTodayDrivingStatistics(String vehicleId) {
        return motoService.getTodayDrivingStatistics(vehicleId);
    }

    public Observable<BaseResponse<Boolean>> getBluetoothActiveStatus(String vehicleId) {
        return motoService.getBluetoothActiveStatus(vehicleId);
    }

    public Observable<BaseResponse<VehicleBeanWithConfig>> getVehicleDetail(String vehicleId) {
        return motoService.getVehicleDetail(vehicleId);
    }

    public Observable<BaseResponse<VehicleStatusBean>> getVehicleStatus(String vehicleId) {
        return motoService.getVehicleStatus(vehicleId);
    }

    public Observable<BaseListResponse<VehicleEntity>> getUserVehicles() {
        return motoService.getUserVehicles();
    }

    /**
     * Write calls like this one return BaseResponse with no type argument, so any payload reaches
     * callers untyped.
     */
    public Observable<BaseResponse> removeShareKey(HashMap<String, Object> params) {
        return motoService.removeShareKey(params);
    }

    public Observable<BaseResponse> submitConsent(HashMap<String, Object> params) {
        return motoService.submitConsent(params);
    }

    public Observable<BaseResponse> addShareKey(ShareKeyAddRequest shareKeyAddRequest) {
        return motoService.addShareKey(shareKeyAddRequest);
    }

    public Observable<BaseResponse> revokeShareKey(HashMap<String, Object> params) {
        return motoService.revokeShareKey(params);
    }

    /**
     * Builds the OTA schedule body from plain arguments. For example, an upgradeTime of 0 yields
     * an OtaScheduleUpgradeBean whose appointment is null, while a positive value such as 1000
     * yields an appointment carrying that time.
     */
    public Observable<BaseResponse> scheduleOtaUpgrade(String vehicleId, long upgradeTime) {
        OtaScheduleUpgradeAppointmentBean appointmentBean = null;

        // Only strictly positive times create an appointment. Negative values are treated the same
        // as zero and are not rejected.
        if (upgradeTime > 0) {
            appointmentBean = new OtaScheduleUpgradeAppointmentBean();
            appointmentBean.setTime(upgradeTime);
        }

        // vehicleId is not checked here. It goes into the body together with the appointment,
        // which may be null, and how a null appointment is written out depends on the JSON
        // converter the service uses.
        OtaScheduleUpgradeBean requestBean = new OtaScheduleUpgradeBean(
                vehicleId, appointmentBean
        );
        return motoService.scheduleOtaUpgrade(requestBean);
    }

    public Observable<BaseResponse> switchPosition(HashMap<String, Object> params) {
        return motoService.switchPosition(params);
    }

    public Observable<BaseResponse> setVehicleNickname(HashMap<String, Object> params) {
        return motoService.setVehicleNickname(params);
    }

    public Observable<BaseResponse> setPlateNumber(HashMap<String, Object> params) {
        return motoService.setPlateNumber(params);
    }

    public Observable<BaseResponse> enableElectronicFence(HashMap<String, Object> params) {
        return motoService.enableElectronicFence(params);
    }

    public Observable<BaseResponse> unbindVehicle(HashMap<String, Object> params) {
        return motoService.unbindVehicle(params);
    }

    public Observable<BaseResponse> updateElectronicFence(ElectronicFenceBean electronicFenceBean) {
        return motoService.updateElectronicFence(electronicFenceBean);
    }

    public Observable<BaseResponse> queryKeyInfo(HashMap<String, Object> params) {
        return motoService.queryKeyInfo(params);
    }

    public Observable<BaseResponse> updateKeyId(HashMap<String, Object> params) {
        return motoService.updateKeyId(params);
    }

    public Observable<BaseResponse> updateNfcState(HashMap<String, Object> params) {
        return motoService.updateNfcState(params);
    }

    public Observable<BaseResponse> updateShareKey(ShareKeyUpdateRequest shareKeyUpdateRequest) {
        return motoService.updateShareKey(shareKeyUpdateRequest);
    }

    /**
     * Wraps the bare id in OtaUpgradeVehicleBean because the service method posts it as the
     * request body, not as a query parameter.
     */
    public Observable<BaseResponse> upgradeVehicle(String vehicleId) {
        return motoService.upgradeVehicle(new OtaUpgradeVehicleBean(vehicleId));
    }

    /**
     * Unlike the other map-based writes, this one declares a Boolean payload, so the result of the
     * check arrives inside the BaseResponse.
     */
    public Observable<BaseResponse<Boolean>> checkVehicle(HashMap<String, Object> params) {
        return motoService.checkVehicle(params);
    }

    public Observable<BaseResponse> connectVehicle(HashMap<String, Object> params) {
        return motoService.connectVehicle(params);
    }

    /**
     * connectVehicle and connectVehicleV2, like bindVehicle and bindVehicleV2, post to different
     * endpoint paths. Callers decide which one to use; nothing here chooses between them.
     */
    public Observable<BaseResponse> connectVehicleV2(HashMap<String, Object> params) {
        return motoService.connectVehicleV2(params);
    }

    public Observable<BaseResponse> acceptShareKey(HashMap<String, Object> params) {
        return motoService.acceptShareKey(params);
    }

    public Observable<BaseResponse> activateBluetooth(HashMap<String, Object> params) {
        return motoService.activateBluetooth(params);
    }

    public Observable<BaseResponse> saveElectronicFence(ElectronicFenceBean electronicFenceBean) {
        return motoService.saveElectronicFence(electronicFenceBean);
    }

    public Observable<BaseResponse> saveMaintenanceRecord(MaintenanceRequest maintenanceBean) {
        return motoService.saveMaintenanceRecord(maintenanceBean);
    }

    public Observable<BaseResponse> bindVehicle(HashMap<String, Object> params) {
        return motoService.bindVehicle(params);
    }

    public Observable<BaseResponse> bindVehicleV2(HashMap<String, Object> params) {
        return motoService.bindVehicleV2(params);
    }

    public Observable<BaseResponse<BindMotoCheckBean>> preCheckBind(HashMap<String, Object> params) {
        return motoService.preCheckBind(params);
    }

    public Observable<BaseResponse<UpgradeTaskVersionCheckBean>> checkUpgradeTaskVersion(String vehicleId) {
        return motoService.checkUpgradeTaskVersion(vehicleId);
    }

    /**
     * GsonHelper turns the whole request into JSON, and ControlUtils.decrypt transforms that
     * string. The returned string becomes the content of an EncipherRequestData body. Meanwhile
     * controlRequest.getType() goes into the URL path, so one request object supplies both the
     * path segment and the transformed body.
     */
    public Observable<BaseResponse> sendControlCommand(ControlRequest controlRequest) {
        // Every field set on the ControlRequest, type included, is serialized before the
        // transformation. An exception thrown by serialization or by ControlUtils.decrypt reaches
        // the caller directly, not through the returned Observable.
        EncipherRequestData encipherRequestData = new EncipherRequestData(ControlUtils.decrypt(GsonHelper.toJson(controlRequest)));
        // getType() fills the {type} path segment, and Retrofit rejects a null path value, so a
        // request without a type fails once the call is made.
        return motoService.sendControlCommand(controlRequest.getType(), encipherRequestData);
    }

    public Observable<BaseResponse> deleteElectronicFence(HashMap<String, Object> params) {
        return motoService.deleteElectronicFence(params);
    }

    public Observable<BaseResponse> generateBluetoothCode(HashMap<String, Object> params) {
        return motoService.generateBluetoothCode(params);
    }

    public Observable<BaseResponse<String>> getBluetoothInfo(String vehicleId) {
        return motoService.getBluetoothInfo(vehicleId);
    }

    public Observable<BasePageResponse<DrivingRecordBean>> getDrivingRecordPage(HashMap<String, Object> params) {
        return motoService.getDrivingRecordPage(params);
    }

    public Observable<BaseResponse<DrivingTrackBean>> getDrivingTrack(String tripId) {
        return motoService.getDrivingTrack(tripId);
    }

    public Observable<BaseResponse<DtcResponse>> getDtcStatus(String vehicleId) {
        return motoService.getDtcStatus(vehicleId);
    }

    public Observable<BasePageResponse<ElectronicFenceBean>> getElectronicFencePage(HashMap<String, Object> params) {
        return motoService.getElectronicFencePage(params);
    }

    public Observable<BaseResponse<MaintenanceBean>> getMaintenanceRecord(String id) {
        return motoService.getMaintenanceRecord(id);
    }

    public Observable<BasePageResponse<MaintenanceBean>> getMaintenancePage(HashMap<String, Object> params) {
        return motoService.getMaintenancePage(params);
    }

    public Observable<BaseListResponse<NfcKeyBean>> getNfcKeyList(HashMap<String, Object> params) {
        return motoService.getNfcKeyList(params);
    }

    public Observable<BaseResponse<OtaLatestUpgradeBean>> getLatestUpgrade(String vehicleId) {
        return motoService.getLatestUpgrade(vehicleId);
    }

    /**
     * The value is sent under the upgradeTaskVehicleId query key, as in checkUpgradeTaskVersion,
     * so callers must pass that id whatever the parameter is called.
     */
    public Observable<BaseResponse<OtaUpgradeDetailBean>> getUpgradeTaskDetail(String vehicleId) {
        return motoService.getUpgradeTaskDetail(vehicleId);
    }

    public Observable<BaseResponse<PositionSwitchBean>> getPositionSwitch(String vehicleId) {
        return motoService.getPositionSwitch(vehicleId);
    }

    public Observable<BaseResponse<DrivingRecordBean>> getDrivingRecord(String tripId) {
        return motoService.getDrivingRecord(tripId);
    }

    /**
     * ReserveRequest travels as the POST body because the service declares getReserve as a POST,
     * even though it only reads data.
     */
    public Observable<BaseResponse<ReserveResponse>> getReserve(ReserveRequest reserveRequest) {
        return motoService.getReserve(reserveRequest);
    }

    /**
     * The map carries paging and filters as query parameters, and the result comes back wrapped in
     * BasePageResponse like the other selectPage calls.
     */
    public Observable<BasePageResponse<ServiceStationBean>> getServiceStationPage(HashMap<String, Object> params) {
        return motoService.getServiceStationPage(params);
    }
}
