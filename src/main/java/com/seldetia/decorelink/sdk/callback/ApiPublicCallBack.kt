/*
 * Listener for reports the vehicle sends on its own: JniDistributeBackMsg calls one method per
 * report type, each carrying a DLResult or a subclass of it.
 */
package com.seldetia.decorelink.sdk.callback

interface ApiPublicCallBack {
    /**
     * APP主动同步状态返回
     * */
    fun onControlState(result: DLResult)

    /**
     * 车辆提醒模式事件上报
     * */
    fun onCarRemind(info: CarRemindCallBackInfo)

    /**
     * 车辆状态上报
     * */
    fun onVehicleState(info: VehicleStateCallBackInfo)

    /**
     * 车端剩余可离线控车的时间
     * */
    fun onOfflineAvailableTime(result: DLResult)
}
