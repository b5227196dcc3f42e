/*
 * Enumerates the numeric business codes sent as the business ID of a fault log, each in value.
 * Codes run without gaps from 0x1 to 0x14, then jump to 0x17, 0x20 and 0x22.
 */
package com.seldetia.decorelink.sqlite.bean

/**
 * 故障日志相关的错误，调用java层业务库里面的{@link JniLoader#getInstance()#apiICCEFaultLog(int, int, int, byte[])}方法上传
 * 注意不要和原RequestPathType冲突
 */
enum class FaultLogBusinessID(val value: Int) {
    /**
     * Returned by businessIdForPath for any of the four activation request paths.
     */
    ACTIVATE_KEY(0x1),
    /**
     * 与车云同步钥匙
     */
    SYNC_KEY(0x2),

    /**
     * 分享钥匙
     */
    SHARE_KEY(0x3),
    OPEN_KEY(0x4),
    REVOKE_KEY(0x5),

    /**
     * Returned by businessIdForPath for the key log upload path.
     */
    UPLOAD_KEY_RECORD(0x6),
    /**
     * businessIdForPath returns this for the calibration-data existence check path.
     */
    GET_PHONE_MODEL(0x7),
    SET_PERSONAL_DATA(0x8),
    /**
     * 上报RTC更新记录
     */
    RTC_DATA_SIGNATURE(0x9),
    /**
     * 上报BLE快速连接信息记录
     */
    SET_BLE_QUICK_CONN_DATA(0xa),
    GET_BLE_QUICK_CONN_DATA(0xb),
    /**
     * 同步车云钥匙信息给DK
     */
    SYNC_KEY_INFO(0xC),
    /**
     * 手机录入车辆信息
     */
    INPUT_VEHICLE_INFO(0xD),
    /**
     * 绑定用户与车辆信息
     */
    BIND_USER_VEHICLE(0xE),
    /**
     * 用户中心解除绑定用户与车辆信息
     */
    UNBIND_USER_VEHICLE(0xF),
    SHARE_KEY_USER_CENTER(0x10),
    /**
     * 通知TSP平台（社区统命令）
     */
    NOTIFY_TSP_PLATFORM(0x11),
    /**
     * 更换手机操作撤销钥匙
     */
    REVOKE_KEY_CHANGE_PHONE(0x12),
    /**
     * 钥匙控制（应用自行定义）
     */
    KEY_CONTROL(0x13),
    /**
     * 认证（应用自行定义）
     */
    AUTHENTICATION(0x14),

    /**
     * 通讯异常
     */
    COMMUNICATION_FAILURE(0x17),

    /**
     * 母钥匙管理（应用自行定义）
     */
    KEY_MANAGEMENT(0x20),

    /**
     * 日志管理（应用自行定义）
     */
    LOG_MANAGEMENT(0x22),
}
