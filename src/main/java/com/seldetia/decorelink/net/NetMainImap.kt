/*
 * Sends key-cloud requests and fault logs, each on a new thread, and reports the HTTP code back
 * through a Kotlin callback. Native request bytes are routed by their third byte through
 * RequestPathType. Fault logs go as JSON to one fixed path. An unknown or missing type byte never
 * reaches the network: it is answered at once, on the caller's thread, with 400 and no body.
 */
package com.seldetia.decorelink.net

import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.net.util.DLRequest
import com.seldetia.decorelink.sqlite.bean.FaultLogBean

/**
 * The SDK's key-cloud client: posts the native engine's requests (their path taken from the type
 * byte) and the fault logs, off the caller's thread, and hands back the HTTP code and body.
 */
internal class NetMainImap {

    fun request(data: ByteArray, callBack: (Int, ByteArray?) -> Unit) {
        // Reading index 2 needs at least three bytes. A shorter array, or a byte with no entry
        // such as [0, 0, 0x0C], leaves pathType null.
        val pathType = if (data.size > 2) RequestPathType.fromType(data[2].toInt()) else null
        if (pathType == null) {
            Logger.info("unknown cloud request type")
            callBack.invoke(400, null)
            return
        }
        // A new thread per call keeps the caller from blocking, and concurrent requests run side
        // by side.
        Thread {
            DLRequest.create().postBytes(pathType.path, data, object : DLNetCallBack {
                override fun onSuccess(code: Int, data: ByteArray?) {
                    callBack.invoke(code, data)
                }

                override fun onFailure(code: Int, e: Exception) {
                    // The exception is dropped, so only the code reaches the callback.
                    callBack.invoke(code, null)
                }
            })
        }.start()
    }

    fun uploadFaultLogs(list: List<FaultLogBean>, callBack: (Int, Any?) -> Unit) {
        Thread {
            DLRequest.create().setContentType("application/json")
                .postJson(FAULT_LOG_PATH, list, object : DLNetCallBack {
                    override fun onSuccess(code: Int, data: ByteArray?) {
                        callBack.invoke(code, data)
                    }

                    override fun onFailure(code: Int, e: Exception) {
                        // Unlike request, this callback receives the exception itself as its
                        // second argument.
                        callBack.invoke(code, e)
                    }
                })
        }.start()
    }

    companion object {
        private const val FAULT_LOG_PATH = "dlk/faultLog/upload"
    }
}
