/*
 * Vehicle state report; the raw bytes go in status, so the inherited data stays empty.
 */
package com.seldetia.decorelink.sdk.callback

class VehicleStateCallBackInfo(
        type: Int, resultFlag: Int, code: Int,
        message: String,
        //车辆状态
        val status: ByteArray) : DLResult(type, resultFlag, code, message, null)
