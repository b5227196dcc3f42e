package com.raltarex.motor.motorcycle.bluetooth;

/**
 * Connection lifecycle states; managers post DISCONNECT on every release or disconnect path.
 */
public enum BleStatusEnum {

    NONE,//空置状态

    HAS_DATA,//有数据
    SCANNING,//扫描中
    SCAN_END_ERROR,//扫描结束
    FOUND,//找到设备
    PAIRING_START,//配对进行
    PAIRING_SUCCESS,//配对成功
    PAIRING_ERROR,//配对失败
    CONNECT_SUCCESS,//连接设备
    CONNECT_ERROR,//连接失败/失效
    DISCONNECT,//断开连接

}
