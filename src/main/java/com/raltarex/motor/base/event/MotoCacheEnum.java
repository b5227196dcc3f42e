/*
 * Six constants naming cached data kinds; their order fixes each ordinal value.
 */
package com.raltarex.motor.base.event;

public enum MotoCacheEnum {
    VehicleDetail,//设备详情
    VehicleStatus,
    VehicleDiagnosis,//设备故障
    TodayRideRecord,
    BleKeyActiveStatus,
    BleKeyInfo,
    ;
}
