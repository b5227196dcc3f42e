/*
 * Both the characteristic UUID and the data are nullable, so implementers check each.
 */
package com.seldetia.decorelink.ble.interfaces

import java.util.UUID

/** Receives the data the vehicle notifies, with the characteristic it came on. */
interface BleChangeStatus {
    fun onValueChanged(characteristic: UUID?, data: ByteArray?)
}
