/*
 * Declares, through Retrofit annotations, the HTTP calls the vehicle repository makes. Each method
 * maps to one GET or POST path under /app-vehicle or /app-user, and its parameters become query
 * parameters, a JSON body or a path segment. Every method carries the same fixed Add-Cookie
 * header. Every return type is an RxJava Observable of BaseResponse, BaseListResponse or
 * BasePageResponse, so the implementation Retrofit generates both performs the request and decodes
 * the wrapper.
 */
package com.raltarex.motor.motorcycle.service;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.motorcycle.entity.BindMotoCheckBean;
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

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with '/', so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL itself carries. Placing the service under a base path means editing these
 * strings.
 */
public interface IMotoService {

    @GET("/app-vehicle/exterior/trip/selectPage")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BasePageResponse<DrivingRecordBean>> getDrivingRecordPage(@QueryMap HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/maintenanceRecord/selectPage")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BasePageResponse<MaintenanceBean>> getMaintenancePage(@QueryMap HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/bluetoothKey/selectPage")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BasePageResponse<ShareKeyBean>> getShareKeyPage(@QueryMap HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/electric/fence/selectPage")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BasePageResponse<ElectronicFenceBean>> getElectronicFencePage(@QueryMap HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/serviceOutlets/selectPage")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BasePageResponse<ServiceStationBean>> getServiceStationPage(@QueryMap HashMap<String, Object> params);

    /**
     * The body is the whole MaintenanceRequest, serialized by the converter the service was built
     * with.
     */
    @POST("/app-vehicle/exterior/maintenanceRecord/save")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> saveMaintenanceRecord(@Body MaintenanceRequest maintenanceBean);

    /**
     * The v2 and unversioned bind endpoints take the same kind of map body but are separate paths;
     * the caller of the repository decides which one runs.
     */
    @POST("/app-vehicle/exterior/user/vehicles/v2/vehicleBind")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> bindVehicleV2(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/user/vehicles/vehicleBind")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> bindVehicle(@Body HashMap<String, Object> params);

    /**
     * The pre-check returns a BindMotoCheckBean payload, while the bind calls themselves return an
     * untyped BaseResponse.
     */
    @POST("/app-vehicle/exterior/user/vehicles/bindPreCheck")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<BindMotoCheckBean>> preCheckBind(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/user/vehicles/v2/vehicleConnect")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> connectVehicleV2(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/user/vehicles/vehicleConnect")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> connectVehicle(@Body HashMap<String, Object> params);

    /**
     * Takes no parameters, so no argument here identifies whose vehicles are listed.
     */
    @GET("/app-vehicle/exterior/user/vehicles/getUserVehicles")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseListResponse<VehicleEntity>> getUserVehicles();

    @GET("/app-vehicle/exterior/user/vehicles/getUserVehicleDetail")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<VehicleBeanWithConfig>> getVehicleDetail(@Query("vid") String vehicleId);

    @POST("/app-vehicle/exterior/user/vehicles/setVehNickname")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> setVehicleNickname(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/user/vehicles/setPlateNo")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> setPlateNumber(@Body HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/trip/selectById")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<DrivingRecordBean>> getDrivingRecord(@Query("tripId") String tripId);

    @POST("/app-vehicle/exterior/user/vehicles/positionSwitch")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> switchPosition(@Body HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/user/vehicles/getPositionSwitch")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<PositionSwitchBean>> getPositionSwitch(@Query("vid") String vehicleId);

    /**
     * Sends two query keys, vid and ym. The ym string is neither validated nor formatted here.
     */
    @GET("/app-vehicle/exterior/trip/tripStatistics")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<DrivingStatisticsMonthBean>> getMonthlyDrivingStatistics(
            @Query("vid") String vehicleId,
            @Query("ym") String yyyyMM
    );

    @GET("/app-vehicle/exterior/nfc/list")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseListResponse<NfcKeyBean>> getNfcKeyList(@QueryMap HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/nfc/updateState")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> updateNfcState(@Body HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/bluetoothKey/getToBeReceivedVehicles")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseListResponse<ShareKeyBean>> getVehiclesToBeReceived();

    @POST("/app-vehicle/exterior/bluetoothKey/shareKey")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> addShareKey(@Body ShareKeyAddRequest shareKeyAddRequest);

    @POST("/app-vehicle/exterior/bluetoothKey/removeShareKey")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> removeShareKey(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/bluetoothKey/updateShareKey")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> updateShareKey(@Body ShareKeyUpdateRequest shareKeyUpdateRequest);

    @POST("/app-vehicle/exterior/bluetoothKey/acceptShareKey")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> acceptShareKey(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/bluetoothKey/updateKeyId")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> updateKeyId(@Body HashMap<String, Object> params);

    /**
     * A GET whose map becomes query parameters, while the neighbouring bluetoothKey writes post
     * their maps as JSON bodies. Changing how a call sends its map means changing its annotation
     * here, not the repository.
     */
    @GET("/app-vehicle/exterior/bluetoothKey/queryKeyInfo")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> queryKeyInfo(@QueryMap HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/bluetoothKey/revokeKey")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> revokeShareKey(@Body HashMap<String, Object> params);

    /**
     * Save and update share the ElectronicFenceBean body type and differ only in path.
     */
    @POST("/app-vehicle/exterior/electric/fence/save")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> saveElectronicFence(@Body ElectronicFenceBean electronicFenceBean);

    @POST("/app-vehicle/exterior/electric/fence/update")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse> updateElectronicFence(@Body ElectronicFenceBean electronicFenceBean);

    /**
     * Enable and delete take a map body instead of the fence bean, so only the keys the caller
     * puts in the map are sent.
     */
    @POST("/app-vehicle/exterior/electric/fence/enable")
    @Headers({
                    "Add-Cookie: true"})
    Observable<BaseResponse> enableElectronicFence(@Body HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/location/getTrack")
    @Headers({
            "Add-Cookie: true"
    })
    Observable<BaseResponse<DrivingTrackBean>> getDrivingTrack(@Query("tripId") String tripId);

    @POST("/app-vehicle/exterior/electric/fence/del")
    @Headers({"Add-Cookie: true"
    })
    Observable<BaseResponse> deleteElectronicFence(@Body HashMap<String, Object> params);

    /**
     * This and submitConsent are the only calls under /app-user; all other paths start with
     * /app-vehicle, and all are resolved against the same base URL.
     */
    @POST("/app-user/exterior/user/generateBluetoothCode")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> generateBluetoothCode(@Body HashMap<String, Object> params);

    @POST("/app-user/exterior/user/consent")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> submitConsent(@Body HashMap<String, Object> params);

    @POST("/app-vehicle/exterior/control/activeBluetooth")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> activateBluetooth(@Body HashMap<String, Object> params);

    /**
     * Returns a Boolean payload, while getBluetoothInfo below returns a String; both send the id
     * under the vid query key.
     */
    @GET("/app-vehicle/exterior/control/getBluetoothActiveStatus")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<Boolean>> getBluetoothActiveStatus(@Query("vid") String vehicleId);

    @GET("/app-vehicle/exterior/control/getBluetoothInfo")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<String>> getBluetoothInfo(@Query("vid") String vehicleId);

    @GET("/app-vehicle/exterior/maintenanceRecord/selectById")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<MaintenanceBean>> getMaintenanceRecord(@Query("id") String id);

    @POST("/app-vehicle/exterior/user/vehicles/vehicleUnbind")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> unbindVehicle(@Body HashMap<String, Object> params);

    @GET("/app-vehicle/exterior/trip/today")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<DrivingStatisticsDayBean>> getTodayDrivingStatistics(@Query("vid") String vehicleId);

    @GET("/app-vehicle/exterior/vehicleStatus/getDtcStatus")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<DtcResponse>> getDtcStatus(@Query("vid") String vehicleId);

    @GET("/app-vehicle/exterior/vehicleStatus/getVehicleStatus")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<VehicleStatusBean>> getVehicleStatus(@Query("vid") String vehicleId);

    @GET("/app-vehicle/exterior/vehicleOta/getLatestUpgrade")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<OtaLatestUpgradeBean>> getLatestUpgrade(@Query("vid") String vehicleId);

    /**
     * The Java parameter is named vehicleId, but the query key is upgradeTaskVehicleId, and the
     * key is what the server receives. checkUpgradeTaskVersion below uses the same key.
     */
    @GET("/app-vehicle/exterior/vehicleOta/getUpgradeTaskDetail")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<OtaUpgradeDetailBean>> getUpgradeTaskDetail(@Query("upgradeTaskVehicleId") String vehicleId);

    @GET("/app-vehicle/exterior/vehicleOta/checkUpgradeTaskVersion")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<UpgradeTaskVersionCheckBean>> checkUpgradeTaskVersion(@Query("upgradeTaskVehicleId") String vehicleId);

    /**
     * upgradeVehicle and scheduleOtaUpgrade post wrapper beans that the repository builds, not raw
     * ids.
     */
    @POST("/app-vehicle/exterior/vehicleOta/upgradeVehicle")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> upgradeVehicle(@Body OtaUpgradeVehicleBean otaUpgradeVehicleBean);

    @POST("/app-vehicle/exterior/vehicleOta/scheduleUpgradeVehicle")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> scheduleOtaUpgrade(@Body OtaScheduleUpgradeBean otaScheduleUpgradeBean);

    /**
     * Posts to a v2 path and, unlike the connect and bind calls, expects a Boolean payload.
     */
    @POST("/app-vehicle/exterior/user/vehicles/v2/vehicleCheck")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<Boolean>> checkVehicle(@Body HashMap<String, Object> params);

    /**
     * Declared as POST with a ReserveRequest body even though it reads data, so the request fields
     * travel in the body, not the URL.
     */
    @POST("/app-vehicle/exterior/control/getReserve")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse<ReserveResponse>> getReserve(@Body ReserveRequest reserveRequest);

    /**
     * The first argument fills {type}; the repository supplies it from ControlRequest.getType()
     * even though the parameter is named vehicleId. Retrofit URL-encodes the value by default and
     * throws IllegalArgumentException if it is null. The body is the EncipherRequestData wrapper,
     * not the ControlRequest itself.
     */
    @POST("/app-vehicle/exterior/control/{type}")
    @Headers({
            "Add-Cookie: true",
    })
    Observable<BaseResponse> sendControlCommand(
            @Path("type") String vehicleId,
            @Body EncipherRequestData encipherRequestData
    );

}
