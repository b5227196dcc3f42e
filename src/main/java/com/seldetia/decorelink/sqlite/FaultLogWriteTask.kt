/*
 * Runs a single insert of logBean as a named runnable; logBean must be set before run, or the
 * lateinit access throws.
 */
package com.seldetia.decorelink.sqlite

import com.seldetia.decorelink.base.util.CustomRunnable
import com.seldetia.decorelink.sqlite.bean.FaultLogBean

class FaultLogWriteTask protected constructor() : CustomRunnable("writeFaultLog") {
    lateinit var logBean: FaultLogBean

    override fun run() {
        val result = if (FaultLogDB.insertLog(logBean)) "success" else "fail"
        val message = "写入faultLog $result"
    }
}
