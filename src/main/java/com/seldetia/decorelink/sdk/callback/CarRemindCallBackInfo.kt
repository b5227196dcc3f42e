package com.seldetia.decorelink.sdk.callback

/**
 * 车辆提醒模式事件上报
 */
class CarRemindCallBackInfo(
    type: Int,
    resultFlag: Int,
    code: Int,
    var remindHigh:Int ,
    var remindLow:Int,
    message: String
) :DLResult(type,resultFlag, code, message, null)
