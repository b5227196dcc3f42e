/*
 * Renders bytes as lowercase two-digit hex, e.g. 0x0A, 0xFF gives "0aff"; null or a formatting
 * failure yields an empty string.
 */
package com.seldetia.decorelink.base.util

object HexUtil {
    /**
     * 将字节数组转换为十六进制字符串
     */
    @JvmStatic
    fun ByteArray?.toHexString(): String {
        return try {
            this?.joinToString("") { String.format("%02x", (it)) } ?: ""
        } catch (e: Exception) {
            Logger.info("byteArray转16进制字符串失败")
            ""
        }
    }
}
