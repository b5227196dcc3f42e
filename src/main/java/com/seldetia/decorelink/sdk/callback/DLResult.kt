/*
 * Result object for SDK replies; a null data argument becomes an empty array, and success is fixed
 * at construction as resultFlag == 0.
 */
package com.seldetia.decorelink.sdk.callback

import com.seldetia.decorelink.sdk.callback.enmu.BleCode
import com.seldetia.decorelink.sdk.callback.enmu.CmdType

open class DLResult(
        //请求标识
        val type: Int,
        //结果标识，0-成功，其它失败
        val resultFlag: Int = -1,
        //失败时，对应失败码
        val code: Int = -1,
        //失败提示信息，成功时，为""
        val message: String,
        //成功时，有返回值则不为空
        data: ByteArray? = null) {

    val data: ByteArray = data ?: byteArrayOf()

    val success: Boolean = resultFlag == 0

    /**
     * The type is CMD_BLE_CONNECT and resultFlag keeps its -1 default, so success is false even
     * for BleCode.SUCCESS.
     */
    constructor(bleCode: BleCode) : this(
            CmdType.CMD_BLE_CONNECT.type,
            code = bleCode.code,
            message = bleCode.message)
}
