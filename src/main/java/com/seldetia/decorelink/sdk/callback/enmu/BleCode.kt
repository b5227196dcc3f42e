package com.seldetia.decorelink.sdk.callback.enmu

/**
 * 蓝牙操作结果码
 */
enum class BleCode constructor(val code: Int, val message: String) {
    /**
     * 后台返回失败
     */
    BACKEND_ERROR(-1, "后台返回失败原因"),

    /**
     * 成功
     */
    SUCCESS(0, ""),

    /**
     * 蓝牙功能未打开
     */
    BLUETOOTH_DISABLED(1, "蓝牙功能未打开"),

    /**
     * 蓝牙未授权
     */
    BLUETOOTH_UNAUTHORIZED(2, "蓝牙未授权"),

    /**
     * 扫描超时
     */
    SCAN_TIMEOUT(3, "扫描超时"),

    /**
     * 无法通过uuid获取service
     */
    SERVICE_NOT_FOUND(4, "无法通过uuid获取service"),

    /**
     * 无法通过uuid获取特征值
     */
    CHARACTERISTIC_NOT_FOUND(5, "无法通过uuid获取特征值"),

    /**
     * 订阅服务失败
     */
    SUBSCRIBE_FAILED(6, "订阅服务失败"),

    /**
     * 正在扫描，无需重复点击
     */
    SCANNING(7, "正在扫描，无需重复点击"),

    /**
     * 蓝牙已经连接，请勿重复连接
     */
    CONNECTED(8, "蓝牙已经连接，请勿重复连接"),

    /**
     * 蓝牙正在连接，请勿重复连接
     */
    CONNECTING(9, "蓝牙正在连接，请勿重复连接"),

    /**
     * 手机暂不支持蓝牙功能
     */
    BLUETOOTH_UNSUPPORTED(10, "不支持蓝牙"),

    /**
     * 操作频繁，稍后重试
     */
    OPERATION_TOO_FREQUENT(11, "操作频繁，稍后重试"),

    /**
     * SDK返回，当前无钥匙
     */
    NO_KEY(12,"无钥匙"),

    /**
     * SDK返回，控车超时
     */
    CONTROL_TIMEOUT(13,"控车超时"),

    /**
     * 蓝牙未连接
     */
    NOT_CONNECTED(14,"蓝牙未连接"),

    /**
     * 扫描失败
     */
    SCAN_FAILED(15,"启动扫描失败"),

    /**
     * MTU协商失败
     */
    MTU_FAILED(16,"MTU协商失败")
}
