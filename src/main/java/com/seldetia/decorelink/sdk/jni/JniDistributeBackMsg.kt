/*
 * Routes each decoded native result to the app's listeners. Request replies go to the private SDK
 * callback as DLResult, and reports the vehicle sends on its own go to publicCallBack through its
 * typed methods. Both listeners are volatile fields that may be null, and a null listener silently
 * discards the result. JniLoader.soBack reaches this class through getInstance, so listeners must
 * be registered on that shared instance before results arrive.
 */
package com.seldetia.decorelink.sdk.jni

import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.sdk.bean.ResultBean
import com.seldetia.decorelink.sdk.callback.ApiInterfaceCallBack
import com.seldetia.decorelink.sdk.callback.ApiPublicCallBack
import com.seldetia.decorelink.sdk.callback.CarRemindCallBackInfo
import com.seldetia.decorelink.sdk.callback.DLResult
import com.seldetia.decorelink.sdk.callback.VehicleStateCallBackInfo
import com.seldetia.decorelink.sdk.callback.enmu.CmdType

/**
 * K库跟C++之间通信的消息中转
 */
class JniDistributeBackMsg {

    //对c库API调用方式回调的处理方式
    @Volatile
    private var SDKCallBack: ApiInterfaceCallBack? = null

    /**
     * Public and settable without a setter; volatile, so a listener set on one thread is seen by
     * the thread running distribute.
     */
    @Volatile
    var publicCallBack: ApiPublicCallBack? = null

    /**
     * 不同的业务涉及到不同的API回调处理途径，进行分类处理
     */

    fun distribute(resultBean: ResultBean) {
        // resultBean.getType() is already a CmdType at this point, so unknown numbers arrive as ERROR
        // and fall into else.
        Logger.info("C库触发业务类型:${resultBean.getType()}")

        // Types not listed below, such as CMD_BLE_CONNECT, CMD_BATTERY_NOTIFY or
        // CMD_USER_TOKEN_INVAILD, reach the else branch and are dropped.
        when (resultBean.getType()) {

            CmdType.CMD_CALIBRATION_HANDLE,
            CmdType.USER_REGISTER,
            CmdType.USER_LOGIN,
            CmdType.RTC_ASYNC,
            CmdType.OPERATION_LOG_UPDATE,
            CmdType.PERSIONAL_INFO_SET,
            CmdType.PEPS_KEY_REVOKE,
            CmdType.PEPS_KEY_OPEN,
            CmdType.PEPS_KEY_SHARE,
            CmdType.CONTROL_CAR,
            CmdType.PEPS_DEVICE_ACTIVITE,
            CmdType.CMD_SYNC_KEY_OTHER_PLATFORM,
            CmdType.PEPS_KEY_SYNC,
            CmdType.CALIBRATION_DATA_IS_EXIST,
            CmdType.OPEN_BROADCOAST,
            CmdType.CMD_BLE_DISCONNECT,
            CmdType.CMD_CALIBRATION_CONFIG,
            CmdType.CMD_SELF_CALIB_LEVEL,
            CmdType.CMD_CALIBRATION_WRITE,
            CmdType.CMD_CALIBRATION_READ,
            CmdType.CMD_CHARACTERISTICS_READ,
            CmdType.CMD_CHARACTERISTICS_WRITE,
            CmdType.CMD_NFC_KEY_MANAGE
            -> {
                // A null msg becomes an empty message, and value is passed through as data.
                SDKCallBack?.onResult(DLResult(resultBean.getType().type,
                        resultBean.result_flag,
                        resultBean.code,
                        resultBean.msg?:"",
                        resultBean.value
                ))
            }
            CmdType.CMD_CALIBRATION_RECV -> {
                // The native message is ignored here; the caller gets only the flag, the code and
                // value.
                SDKCallBack?.onResult(DLResult(resultBean.getType().type, resultBean.result_flag, resultBean.code, "", resultBean.value
                ))
            }
            CmdType.CMD_PROTOCAL_VERSION_PASS -> {
                // Both message and data are blank, so only resultFlag and code carry the outcome.
                SDKCallBack?.onResult(DLResult(resultBean.getType().type, resultBean.result_flag, resultBean.code, "",
                        null
                ))
            }

            //以下是监听即时性车控的主动回调

            CmdType.VEHICLE_REMIND -> {
                // code packs two bytes: for example, code 0x0302 gives high 3 and low 2; bits
                // above the low 16 are discarded.
                var high = (resultBean.code shr 8) and 0xFF
                var low = resultBean.code and 0xFF
                // value is decoded as the message text, while the inherited data stays empty
                // because CarRemindCallBackInfo passes null.
                publicCallBack?.onCarRemind(CarRemindCallBackInfo(resultBean.getType().type, resultBean.result_flag, resultBean.code, high, low, String(resultBean.value)
                ))

            }
            CmdType.VEHICLE_CONTROL_STATE -> {
                // The state text comes from value and data is null, so listeners read the state
                // from message.
                publicCallBack?.onControlState(DLResult(resultBean.getType().type, resultBean.result_flag, resultBean.code, String(resultBean.value), null));
            }

            CmdType.VEHICLE_STATE -> {
                // Raw state bytes travel in status; message and the inherited data are empty.
                publicCallBack?.onVehicleState(VehicleStateCallBackInfo(resultBean.getType().type, resultBean.result_flag, resultBean.code, "", resultBean.value
                ))
            }
            CmdType.OFFLINE_AVAILABLE_TIME -> {
                // The remaining time is carried in code, taken from the first byte of value (for
                // example, [0x05] gives 5); the native code field is not forwarded.
                publicCallBack?.onOfflineAvailableTime(DLResult(type = resultBean.getType().type,
                        resultFlag = resultBean.result_flag,
                        code = if (resultBean.value.isEmpty()) 0 else resultBean.value[0].toInt(),//车端可能返回空数组
                        message = ""))
            }
            // Explicitly ignored, the same as the else branch.
            CmdType.UNKOWN_TYPE -> {

            }
            else -> {

            }
        }
    }


    fun setSDKCallBack(SDKCallBack: ApiInterfaceCallBack?) {
        // Passing null detaches the listener, after which request replies are discarded.
        this.SDKCallBack = SDKCallBack
    }

    companion object {
        private var instance: JniDistributeBackMsg? = null

        /**
         * Creates the shared instance on the first call with a check-lock-check on
         * Any::class.java; later calls return the same object.
         */
        fun getInstance(): JniDistributeBackMsg? {
            if (instance == null) {
                synchronized(Any::class.java) {
                    if (instance == null) {
                        instance = JniDistributeBackMsg()
                    }
                }
            }
            return instance
        }
    }
}
