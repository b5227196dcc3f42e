/*
 * Carries a command result made of a numeric type, a flag that defaults to -1, a code, an optional
 * message and a byte payload. The Int type can also be read or set as a CmdType, converted through
 * CmdType.fromType and the enum's type property. equals and hashCode cover the same five fields,
 * so equal results hash alike.
 */
package com.seldetia.decorelink.sdk.bean

import com.seldetia.decorelink.sdk.callback.enmu.CmdType

data class ResultBean(
    var type: Int = 0,
    var result_flag: Int = -1,
    var code: Int = 0,
    var msg: String? = null,
    var value: ByteArray = ByteArray(0)
) {
    // Distinct JVM name so it does not clash with the Int getter of `type`
    @JvmName("getCmdType")
    fun getType(): CmdType {
        // The stored Int is kept as it is, and each call converts it again.
        return CmdType.fromType(type)
    }

    fun setType(type: CmdType) {
        this.type = type.type
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResultBean

        if (type != other.type) return false
        if (!value.contentEquals(other.value)) return false
        if (result_flag != other.result_flag) return false
        if (msg != other.msg) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + value.contentHashCode()
        result = 31 * result + result_flag
        result = 31 * result + code
        // A null message adds 0, matching equals, where two null messages count as equal.
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }
}
