/*
 * Lists the three fault log categories with their numeric codes.
 */
package com.seldetia.decorelink.sqlite.bean

enum class FaultLogType(val value: Int) {
    CRITICAL_BUSINESS_INFO(0x01), // 关键业务信息
    DK_COMM_ABNORMAL(0x02), // DK通讯异常
    FAULT_HANDLER_RECORD(0x03), //故障处理记录
}
