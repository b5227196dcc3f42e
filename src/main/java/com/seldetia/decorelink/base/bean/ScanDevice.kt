/*
 * Wraps one BLE scan result: the device, its signal strength and its raw advertising bytes, which
 * the TLV helpers parse on demand. getTlvs parses recordBytes again on every call, and getTlvBytes
 * and getVin build on it, so they reflect the latest updateFromResult. Equality uses rssi,
 * scanInterval, device and the record contents, so a changed rssi makes the same device unequal to
 * its earlier snapshot.
 */
package com.seldetia.decorelink.base.bean

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.base.util.TlvParseUtil

class ScanDevice {
    var state = 0x00

    var scanWindow = 32
    var scanInterval = 160
    var recordBytes = byteArrayOf()
    var rssi = 0
    var device: BluetoothDevice? = null
    constructor()

    /**
     * A null result leaves rssi at 0, device null and recordBytes empty.
     */
    constructor(device: ScanResult?) {
        rssi = device?.rssi?: 0
        this.device = device?.device
        recordBytes = device?.scanRecord?.bytes ?: byteArrayOf()
    }
    fun updateFromResult(device: ScanResult) {
        this.rssi = device.rssi
        this.device = device.device
        this.recordBytes = device.scanRecord?.bytes ?: byteArrayOf()
    }

    fun getTlvs(): List<TLV> = TlvParseUtil.parseTlv(recordBytes)
    fun getTlvBytes(): ByteArray = TlvParseUtil.getPayload(getTlvs())

    val address: String
        get() = device?.address ?: ""

    /**
     * A parsed name of 15 characters yields its last 12 characters. An 11-character name is logged
     * and yields an empty string.
     */
    fun getVin(): String = TlvParseUtil.getDeviceName(getTlvs()).let {
        // 取设备名的后12位作为VIN
        if (it.length < 12) {
            Logger.info("VIN格式异常，长度小于12位")
            ""
        } else {
            it.substring(it.length - 12)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScanDevice
        if (rssi != other.rssi) return false
        if (scanInterval != other.scanInterval) return false
        if (device != other.device) return false
        if (!recordBytes.contentEquals(other.recordBytes)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rssi
        result = 31 * result + scanInterval
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + recordBytes.contentHashCode()
        return result
    }
}
