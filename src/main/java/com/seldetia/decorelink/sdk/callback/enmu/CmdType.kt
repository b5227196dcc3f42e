/*
 * Names the numeric command types carried in SDK results, with one type value per constant and no
 * two constants sharing a value. fromType does the reverse lookup by scanning all constants in
 * declaration order. When nothing matches it falls back to ERROR, so callers never get null.
 * Decimal and hex literals are mixed: for example, CMD_USER_TOKEN_INVAILD is 0x10 = 16 while
 * OPERATION_LOG_UPDATE is 10, so compare by value rather than by the numbering in the doc
 * comments.
 */
package com.seldetia.decorelink.sdk.callback.enmu

/**
 * 指令
 */
enum class CmdType constructor(val type: Int) {
    /**
     * 1.同步开启车辆广播
     */
    OPEN_BROADCOAST(1),

    /**
     * 2.用户注册
     * */
    USER_REGISTER(2),

    /**
     * 3.用户登陆
     * */
    USER_LOGIN(3),

    /**
     * 4.PEPS钥匙打开
     * */
    PEPS_KEY_OPEN(4),

    /**
     * 5.PEPS钥匙同步
     * */
    PEPS_KEY_SYNC(5),

    /**
     * 6.PEPS钥匙吊销
     * */
    PEPS_KEY_REVOKE(6),

    /**
     * 7.PEPS控车指令
     * */
    CONTROL_CAR(7),

    /**
     * 8.个人信息设置
     * */
    PERSIONAL_INFO_SET(8),

    /**
     * 9.PEPS设备激活上报
     * */
    PEPS_DEVICE_ACTIVITE(9),

    /**
     * 用户Token失效，需重新登录
     * 返回信息：cmdType: 0x10
     * */
    CMD_USER_TOKEN_INVAILD(0x10),

    /**
     * 10.手机App操作日志上报
     * */
    OPERATION_LOG_UPDATE(10),

    /**
     *11.RTC异步加载指令
     * */
    RTC_ASYNC(11),

    /**
     * 12.同步蓝牙连接状态
     * */
    CMD_BLE_CONNECT(0x0C),

    /**
     * 13.同步蓝牙断开连接状态
     * */
    CMD_BLE_DISCONNECT(0x0D),

    /**
     * 14.自整定单点标定结果状态
     * */
    CMD_SELF_CALIB_POINT_RESULT(0x0E),

    /**
     * 15.自整定全部标定完成
     * */
    CMD_SELF_CALIB_END(0x0F),

    /**
     * 27.同步车辆（则、油、转向、档位、车窗）控制状态给即时性车控App。
     * */
    VEHICLE_CONTROL_STATE(0x1B),

    /**
     * 17.App共享钥匙
     * */
    PEPS_KEY_SHARE(0x11),

    /**
     * 28.校准功能开启或关闭得上报指令
     * */
    CMD_CALIBRATION_RECV(0x1C),

    /**
     * 29.车辆提醒模式事件上报
     * */
    VEHICLE_REMIND(0x1D),

    /**
     * 30.车辆状态上报
     * */
    VEHICLE_STATE(0x1E),

    /**
     * 31.本地是否存在校准信息
     * */
    CALIBRATION_DATA_IS_EXIST(0x1F),

    /**
     * 33.车端查询剩余可离线控车的时间
     * APP向车端发送查询车端剩余可离线控车时间的指令后，会接收到反馈剩余时间的指令
     * */
    OFFLINE_AVAILABLE_TIME(33),

    /**
     * 34.是否支持标定功能
     * */
    CMD_CALIBRATION_CONFIG(0x22),

    /**
     * 35.加载校准句柄
     * */
    CMD_CALIBRATION_HANDLE(0x23),

    /**
     * 36.自整定标定方案
     * */
    CMD_SELF_CALIB_LEVEL(0x24),

    /**
     * 37.同步车控状态至 即时车控
     * */
    CMD_PMAUTH_CONFIG(0x25),

    /**
     * 38.同步钥匙
     * */
    CMD_SYNC_KEY_OTHER_PLATFORM(0x26),

    /**
     * SDK返回 SDK与车端协议版本是否匹配
     * */
    CMD_PROTOCAL_VERSION_PASS(0x27),

    /**
     * 40.写校准数据
     * */
    CMD_CALIBRATION_WRITE(0x28),

    /**
     * 41.读取校准数据
     * */
    CMD_CALIBRATION_READ(0x29),

    /**
     * 43.发送特征值
     * */
    CMD_CHARACTERISTICS_WRITE(0x2B),

    /**
     * 44.接收特征值
     * */
    CMD_CHARACTERISTICS_READ(0x2C),
    /**
     * 42.电池电量通知
     * */
    CMD_BATTERY_NOTIFY(0x2A),

    /**
     * 45.多条多命令的NFC卡（增、删、改、查）
     * */
    CMD_NFC_KEY_MANAGE(0x2D),

    /**
     * 设置账号、邮箱、phoneNum信息
     * */
    SET_ACCOUNT(-22),

    /**
     * 未知类型
     * */
    UNKOWN_TYPE(-2),

    /**
     * 异常cmdType
     * */
    ERROR(-1);


    companion object {
        /**
         * Linear scan over values(), which builds a fresh array on each call; for example, 0x1D
         * returns VEHICLE_REMIND and 99 returns ERROR.
         */
        fun fromType(type: Int): CmdType {
            for (cmdType in CmdType.values()) {
                if (cmdType.type == type) {
                    return cmdType
                }
            }
            // Unknown numbers map to ERROR, not UNKOWN_TYPE; UNKOWN_TYPE comes back only for -2.
            return CmdType.ERROR
        }
    }
}
