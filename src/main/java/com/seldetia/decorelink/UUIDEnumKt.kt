/*
 * Defines BLE UUID constants, each a 16-bit short UUID (FFFE, FFFD, FFF0, FFE1, FFE0) expanded on
 * the Bluetooth base UUID.
 */
package com.seldetia.decorelink

import java.util.UUID

//ble UUID
val UUID_FFFE: UUID = UUID.fromString("0000fffe-0000-1000-8000-00805f9b34fb")
val UUID_FFFD: UUID = UUID.fromString("0000fffd-0000-1000-8000-00805f9b34fb")
val UUID_FFF0: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
val UUID_FFE1: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
val UUID_FFE0: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
