/*
 * Splits BLE advertising bytes into length-prefixed records and tracks scan results by device
 * address. parseTlv and parseTlvInto produce the records, each a type byte followed by its value.
 * getPayload and getDeviceName read fields from that record list. updateScanResult keeps the
 * devices and addresses lists in step and reports new or refreshed devices through the callback.
 */
package com.seldetia.decorelink.base.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import com.seldetia.decorelink.base.util.ByteArrayUtil.copyRange
import com.seldetia.decorelink.base.bean.ScanDevice
import com.seldetia.decorelink.ble.interfaces.BleScanResult
import java.io.UnsupportedEncodingException

/**
 * Android 蓝牙TLV协议解析工具类
 */
object TlvParseUtil {

    /**
     * Runs parallel to addresses, so index i of both lists refers to the same device. Entries are
     * only ever added, never removed.
     */
    private val devices = ArrayList<ScanDevice>()
    private val addresses = ArrayList<String>()

    /**
     * 提取payload数据
     * @param data 数据
     * @return 数据列表
     */
    fun parseTlv(data: ByteArray?):List<ByteArray> {
        val tempList = ArrayList<ByteArray>()
        parseTlvInto(data, tempList)
        return tempList
    }

    /**
     * 获取数据内容
     *
     * @param list 列表
     * @return byte[]
     */
    fun getPayload(list: List<ByteArray>?): ByteArray {
        var payload: ByteArray? = null
        if (list != null && list.size >= 4) {
            payload = list[3]
            // The fourth record needs more than three bytes, or the result is empty. For a
            // six-byte record, the type byte and the last byte are dropped, leaving bytes 1 to 4.
            payload = if (payload.size <= 3) {
                null
            } else {
                payload.copyRange(1, payload.size - 2)
            }
        }
        return payload ?: byteArrayOf()
    }

    /**
     * 获取名称
     *
     * @param list 列表
     */
    fun getDeviceName(list: List<ByteArray>?): String {
        var name = ""
        if (list != null && list.isNotEmpty()) {
            // Records are never empty, so it[0] is always the type byte; 0x09 is the
            // complete-local-name type.
            val deviceNameType = list.find {
                byteArrayOf(0x09)[0] == it[0]
            }

            if (deviceNameType != null && deviceNameType.size >= 2) {
                val nameByte = deviceNameType.copyRange(1, deviceNameType.size - 1)
                name = try {
                    String(nameByte, Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    ""
                }
                name = name.replace(Regex(" "), "")
            }
        }
        return name
    }

    /**
     * 更新扫描结果
     *
     * @param isConnect 是否连接
     * @param device   扫描结果
     */
    fun updateScanResult(
        isConnect: Boolean,
        device: ScanResult,
        bleScanResult: BleScanResult,
    ) {
        if (addresses.contains(device.device.address)) {
            val index = addresses.indexOf(device.device.address)
            val scanDevice = devices[index]
            scanDevice.updateFromResult(device)
            // Connected devices get scan window 16 and others 32. State is 2 when the device is
            // bonded and 0 otherwise. An already-known device is reported only when isConnect is
            // true.
            scanDevice.scanWindow = if (BluetoothUtils.isConnected(scanDevice.address)) {
                16
            } else {
                32
            }
            scanDevice.state = if (BluetoothUtils.getBondState(scanDevice.address) == BluetoothDevice.BOND_BONDED) {
                2
            } else {
                0
            }

            if (isConnect) {
                bleScanResult.onScanResult(scanDevice)
            }
        } else {
            val address = device.device.address
            val scanDevice = ScanDevice(device)
            scanDevice.updateFromResult(device)
            scanDevice.scanWindow = if (BluetoothUtils.isConnected(scanDevice.address)) {
                16
            } else {
                32
            }
            scanDevice.state = if (BluetoothUtils.getBondState(scanDevice.address) == BluetoothDevice.BOND_BONDED) {
                2
            } else {
                0
            }
            devices.add(scanDevice)
            addresses.add(address)

            // A newly seen device is reported whatever the value of isConnect.
            bleScanResult.onScanResult(scanDevice)
        }
    }

    /**
     * 解析 tlv 集合
     *
     * @param data 数据
     * @param tempList 列表
     */
    fun parseTlvInto(data: ByteArray?, tempList: MutableList<ByteArray>) {
        if (data == null || data.size < 2) {
            return
        }

        // The length is read as a signed byte, so a length byte of 0x80 or above is negative and
        // ends parsing.
        val tlvSize = data[0].toInt()
        if (tlvSize <= 0 || tlvSize + 1 > data.size) {
            return
        }

        // Takes the tlvSize bytes after the length byte and parses the rest recursively. For
        // example, [2, 9, 65, 2, 1, 7] adds [9, 65], then recurses on [2, 1, 7] and adds [1, 7].
        tempList.add(data.copyRange(1, tlvSize))
        if (tlvSize >= 2 && data.size > tlvSize + 1) {
            val nextData = data.copyRange(tlvSize + 1, data.size - tlvSize - 1)
            parseTlvInto(nextData, tempList)
        }
    }
}
