package com.seldetia.decorelink.sqlite.bean

/**
 * 定义故障日志中错误码
 * 根据类型，我们对接口错误做代码区分达到分类解析效果：
 * 1.网络请求异常。
 * 2.本地DK通讯相关异常。
 * 3.权限不足。
 */
enum class FaultLogErrorID(val value: Int) {
    // 网络请求相关
    NET_REQUEST_ERROR(0x211),// 网络请求成功，但业务或服务端错误

    // 蓝牙相关
    BLUETOOTH_NOT_SUPPORT(0xE03),// 手机不支持蓝牙
    /**
     * Codes mix upper- and lowercase hex; only the numeric value matters.
     */
    BLUETOOTH_NOT_OPEN(0xd13),// 蓝牙未打开
    BLUETOOTH_LISTENER_ERROR(0xe04),
    BLUETOOTH_CONNECT_ERROR(0xe02),// 连接DK失败
    BLUETOOTH_INIT_ERROR(0xd12),// 应用蓝牙功能未初始化
    BLUETOOTH_DISCONNECT_ERROR(0xd15),
    BLUETOOTH_CONNECT_TIMEOUT(0xd16),// 连接超时
    BLUETOOTH_CLOSED(0xd17),// 连接断开
    BLUETOOTH_IGNORED(0xd18),// 重复忽略

    // 网络相关
    NET_CONNECT_NULL(0xd23),// 网络连接空指针
    NET_CONNECT_TIMEOUT(0xd24),// 网络连接超时
    NO_SYSTEM_STORAGE_PERMISSION(0xd32), // 应用存储权限不足
    /**
     * 0x2xx codes sit beside the network error 0x211, and the 0xdxx and 0xexx codes belong to the
     * local groups.
     */
    SHARE_KEY_ERROR(0x20C), // 共享钥匙失败
    KEY_CONTROL_TIMEOUT(0x222), // 钥匙控制超时


}
