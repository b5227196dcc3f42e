/*
 * Bridges Kotlin and the native DecoreLink library in both directions. Going out, the app calls
 * the external Api functions. Coming in, the library uses write, send, callParseBleBack, soBack,
 * printLog and logToJava on this object. BLE bytes leave through writeBleData, and network
 * requests leave through callNet, with their replies coming back via callNetCallbackFunc. Received
 * BLE bytes go into the library via bleCallSo, and results flow through soBack into
 * JniDistributeBackMsg. writeBleData and callNet must be set before the library uses them, or that
 * data is dropped.
 */
package com.seldetia.decorelink.sdk.jni

import com.seldetia.decorelink.base.util.HexUtil.toHexString
import com.seldetia.decorelink.base.util.LogFileUtil
import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.sdk.bean.ResultBean

/**
 * 所有与DecoreLink.so交互的接口
 *
 * 注意: 这里不要修改任何fun name
 * */
class JniLoader private constructor() {

    //so写蓝牙数据
    var writeBleData: ((data: ByteArray?) -> Unit)? = null

    //so与服务器通信
    var callNet: ((params: ByteArray, callback: (code: Int, data: ByteArray?) -> Unit) -> Unit)? = null

    /**
     * so提供版本号
     * */
    val soVersion: Float
        get() = getSoFileVersion()

    //---------------------------------------以下是so提供的接口------------------------------------------------------------

    /**
     * NFC钥匙管理
     */
    external fun ApiNFCKeyManage(cardId: ByteArray?, appLoginName: String, accountLength: Int, account: String?, otherParams: ByteArray?)

    /**
     * 1.初始化DecoreLink so
     * */
    external fun ApiInitDeviceEnv(
            appId: String?, appKey: String?, vin: String?, publicKey: String?): Int

    /**
     * 2.同步开启车辆广播
     * */
    external fun ApiBleWillDisconnect()

    /**
     * 3.用户注册
     *
     * in：
     * account(String)
     * password(String)
     * */
    external fun ApiUserRegister(account: String?, password: String?)

    /**
     * 4.用户登陆
     *
     * in:
     * account(String)
     * password(String)
     * */
    external fun ApiLogin(account: String?, password: String?)

    /**
     * 5.PEPS钥匙打开
     *
     * in:
     * keyId(String)
     */
    external fun ApiKeyToOpen(keyId: String?)


    /**
     * 6.PEPS同步指令
     * */
    external fun ApiSyncKey()

    /**
     * 同步钥匙
     * */
    external fun ApiSyncKeyOtherPlatform()

    /**
     * 7.PEPS钥匙吊销
     *
     * in :
     * keyId
     * */
    external fun ApiRevokeKey(keyId: String?)

    /**
     * 8.PEPS控车指令
     *
     * in
     * operation Int
     * timeout Int
     * */
    external fun ApiControlCar(operation: Int, timeout: Int)

    /**
     * 个人信息设置
     * */
    external fun ApiPersionalInfoSet(type: Int, key: String?, value: String?)

    /**
     * 9.个人信息设置（更新钥匙/TOKEN）
     *
     * in
     * key
     * value
     * */
    external fun ApiUserSet(key: String?, value: String = "")

    /**
     * 10.告诉c库更新log日志文件
     * */
    external fun ApiUpdateBleLog(logType: Int)

    /**
     * 11.RTC异步加载回调
     * */
    external fun ApiNowKrDataSelect(nowKrStr: String?): Int

    /**
     * 12.用C库初始化K库SDK的蓝牙状态
     * */
    external fun ApiSetBleState(state: Int)

    /**
     * 13. PEPS钥匙激活
     * */
    external fun ApiActivationDevice()

    /**
     * 14 .告诉C库更新key日志文件
     * */
    external fun ApiUpdateKeyLog(logLevel: Int, keyId: Int)

    /**
     * 15.控车超时测试Log
     * */
    external fun ApiCarControllTimeoutLog(operation: Int, code: Int)

    /**
     * 16.设置钥匙共享指令
     */
    external fun ApiSharedKey(info: ByteArray?, snWithLineBreak: String?,safeCloudExpandKeyStateAvailable:String?,keyId: String?,startTime: String?,endTime: String?,indexOfPrefixKeySn:String?)

    /**
     * 17.本地是否存在校准信息
     */
    external fun ApiCalibrationDataIsExist(key: String?)

    /**
     *
     * 18.是否支持标定功能
     */
    external fun ApiCalibrationConfig(config: Int)

    /**
     * 自整定标定方案
     * */
    external fun ApiSelfCalibrationLevel(Level: Int)

    /**
     * 19.往车端写校准数据  小分片或者拼包由K库处理
     *
     * @param value 准备下发到车端的校准数据
     * @param len   校准数据的有效长度
     */
    external fun ApiCalibrationDataSelfWrite(value: ByteArray?, len: Int): Int

    /**
     *
     * 20.从车端读校准数据  小分片或者拼包由K库处理
     */
    external fun ApiCalibrationDataSelfRead(): Int

    /**
     * 21.加载校准句柄
     * */
    external fun ApiCalibrationHandle(handle: Int)

    /**
     *22.写特征值数据
     */
    external fun ApiCharacteristicDataWrite(value: ByteArray?, len: Int): Int

    /**
     *23.读特征值数据
     */
    external fun ApiCharacteristicDataRead(): Int

    /**
     *24.获取so文件的版本
     */
    external fun getSoFileVersion(): Float

    //==================================来自J层的写数据、日志等


    //c库是否需要开始log的回调
    fun printLog(): Int {
        // The native side expects an int flag: 1 when Logger is enabled, 0 otherwise.
        return if (Logger.isEnabled()) 1 else 0
    }

    //ble数据的写入
    fun write(bytes: ByteArray?) {
        Logger.info("c调用数据->ble:${bytes.toHexString()}")
        // With no writeBleData set, the bytes are logged but not sent.
        writeBleData?.invoke(bytes)
    }

    /**
     * c库返回网络请求的回调
     * */
    fun send(requestData: ByteArray) {
        // requestData[2] is read when the reply arrives and passed as the request type, so
        // requests need at least three bytes; a null reply is forwarded with length 0.
        callNet?.invoke(requestData) { code: Int, data: ByteArray? -> callNetCallbackFunc(requestData[2], data, code, data?.size ?: 0) }
    }


    fun logToJava(bytes: ByteArray?) {
        // bytes must be non-null, since a null throws NullPointerException; the text is decoded
        // with the platform default charset.
        LogFileUtil.getInstance().writeLine(String(bytes!!))
    }


    //ble数据的回调
    fun callParseBleBack(bleData: ByteArray?) {
        Logger.info("蓝牙返回数据->C:${bleData.toHexString()}")
        // Entry point for bytes received over BLE; parsing happens inside the native library.
        bleCallSo(bleData)
    }

    //jni层异常信息回调，不做处理
    fun setFaultLogInfo(msg: ByteArray, className: String?, methodName: String?) {
    }

    /*
     *
     * so异常上报功能
     * */
    external fun apiICCEFaultLog(faultClassCode: Int, faultInfoCode: Int, faultLevel: Int, data: ByteArray)

    /**
     * 网络请求回调
     * */
    private external fun callNetCallbackFunc(requestType: Byte, data: ByteArray?, code: Int, length: Int)

    //蓝牙数据的回调
    private external fun bleCallSo(bleData: ByteArray?)

    /**
     * so接口结果方法回调，由so按名称调用
     * */

    fun soBack(type: Int, resultFlag: Int, code: Int, msg: ByteArray?, value: ByteArray?) {
        // A null msg stays null here; JniDistributeBackMsg later turns it into an empty message
        // for request replies.
        val message = msg?.let { String(it) }
        // A null value is replaced by an empty array, so the dispatch branches can decode it or
        // test isEmpty without a null check.
        val resultBean = ResultBean(type, resultFlag, code, message, value
                ?: ByteArray(0))
        Logger.info("soBack_msg:$message")
        // Dispatch runs synchronously on the thread the native library called from, so the
        // listeners run on that thread too.
        JniDistributeBackMsg.getInstance()?.distribute(resultBean)
    }

    companion object {

        /**
         * The SYNCHRONIZED lazy makes concurrent first accesses share one object; with the private
         * constructor, this is the only instance.
         */
        val instance: JniLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JniLoader()
        }

        init {
            // Runs when JniLoader is first initialized, so the library is loaded before any
            // external function can be called through instance.
            System.loadLibrary("DecoreLink")
        }
    }
}
