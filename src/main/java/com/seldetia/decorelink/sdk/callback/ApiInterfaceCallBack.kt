/*
 * Callback receiving results of request-style SDK calls as DLResult.
 */
package com.seldetia.decorelink.sdk.callback

interface ApiInterfaceCallBack {
    fun onResult(result: DLResult)
}
