/*
 * Passes fault reports to the native layer through JniLoader as a type, business ID and error code
 * with an empty payload. businessIdForPath maps a request path to a business ID and returns null
 * for unmapped paths.
 */
package com.seldetia.decorelink.sqlite.bean

import com.seldetia.decorelink.net.RequestPathType
import com.seldetia.decorelink.sdk.jni.JniLoader

object FaultLogUtils {

    /**
     * 上报一般通讯故障
     */
    fun reportCommFailure(errorID: FaultLogErrorID) {
        // Always tagged with the critical business type, not DK_COMM_ABNORMAL, and with business
        // ID 0x17.
        sendFaultLog(FaultLogType.CRITICAL_BUSINESS_INFO.value, FaultLogBusinessID.COMMUNICATION_FAILURE.value, errorID.value)
    }

    fun businessIdForPath(path: String) : FaultLogBusinessID? {
        // Paths are compared as strings and the first equal branch wins if two share a value.
        return when (path) {
            RequestPathType.NET_CMD_KEY_OPEN.path -> FaultLogBusinessID.OPEN_KEY
            RequestPathType.NET_CMD_KEY_SHARED.path -> FaultLogBusinessID.SHARE_KEY
            RequestPathType.NET_CMD_KEY_UPDATE.path -> FaultLogBusinessID.SYNC_KEY
            RequestPathType.NET_CMD_REQ_SVR_ECC_PUBLIC.path,// 请求证书和服务器公钥
            RequestPathType.NET_CMD_SEND_VEHICLE_PUBLIC_AND_BLENO.path,// 上传手机公钥和手机蓝牙物理地址
            RequestPathType.NET_CMD_SEND_S_ACTIVITE_AND_CONDITION.path,// 上传安全激活信息和激活条件
            RequestPathType.NET_CMD_SEND_ACTIVITE_FLAG_UPLOAD.path// 手机端上传激活成功标志至车云
            -> FaultLogBusinessID.ACTIVATE_KEY
            RequestPathType.NET_CMD_KEY_LOG_UPLOAD.path -> FaultLogBusinessID.UPLOAD_KEY_RECORD
            RequestPathType.NET_CMD_KEY_REVOKE.path -> FaultLogBusinessID.REVOKE_KEY
            RequestPathType.NET_CMD_PERSONAL_INFO_UPLOAD.path -> FaultLogBusinessID.SET_PERSONAL_DATA
            RequestPathType.NET_CMD_CALIBRATION_DATA_IS_EXIST.path -> FaultLogBusinessID.GET_PHONE_MODEL
            else -> null
        }
    }

    fun sendFaultLog(type: Int, businessID: Int, errorCode: Int) {
        // The trailing payload argument is always an empty byte array.
        JniLoader.instance.apiICCEFaultLog(type, businessID, errorCode, ByteArray(0))
    }
}
