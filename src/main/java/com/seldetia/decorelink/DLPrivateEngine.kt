/*
 * Gives internal code a lazily created singleton that pushes BLE status and state changes into the
 * shared DLEngineImp instance.
 */
package com.seldetia.decorelink

import com.seldetia.decorelink.ble.blessed.enums.DLBleStatus

/**
 * 引擎类-状态机
 */
class DLPrivateEngine : DLPrivateEngineInterface() {
    private val imp = DLEngineImp.instance

    fun onStatusChanged(status: DLBleStatus) {
        imp.setBleStatus(status)
    }

    fun setState(state: Int) {
        imp.setBleState(state)
    }

    companion object {
        /**
         * SYNCHRONIZED mode creates the instance only once, even when several threads ask for it
         * first.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DLPrivateEngine() }

        val instance: DLPrivateEngine
            get() = instanceLazy.value
    }
}
