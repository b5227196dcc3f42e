/*
 * Receives the outcome of one request: the HTTP code with a body, or with an exception.
 */
package com.seldetia.decorelink.net

/** The answer to one key-cloud request: only HTTP 200 is a success. */
interface DLNetCallBack {
    fun onSuccess(code: Int, data: ByteArray?)
    fun onFailure(code: Int, e: Exception)
}
