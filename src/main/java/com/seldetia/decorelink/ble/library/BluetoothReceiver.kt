/*
 * Logs each adapter state change as a word. It acts only on ACTION_STATE_CHANGED and ignores other
 * actions. A missing or unrecognised EXTRA_STATE defaults to ERROR and is logged as unknown.
 */
package com.seldetia.decorelink.ble.library

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldetia.decorelink.base.util.Logger

/** Logs Bluetooth adapter state changes. */
class BluetoothReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        val state = when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_OFF -> "off"
            BluetoothAdapter.STATE_TURNING_ON -> "turning on"
            BluetoothAdapter.STATE_ON -> "on"
            BluetoothAdapter.STATE_TURNING_OFF -> "turning off"
            else -> "unknown"
        }
        Logger.info("bluetooth adapter state: $state")
    }
}
