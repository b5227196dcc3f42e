/*
 * Bundles a status code, a byte array and a length, and equals and hashCode use the same three
 * fields, so equal beans always hash alike.
 */
package com.seldetia.decorelink.sdk.bean

data class NetResponseBean(
    var code: Int = 0,
    var arr: ByteArray,
    var len: Int = 0
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, not a subclass.
        if (javaClass != other?.javaClass) return false

        other as NetResponseBean

        if (code != other.code) return false
        if (!arr.contentEquals(other.arr)) return false
        return len == other.len
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + arr.contentHashCode()
        result = 31 * result + len
        return result
    }
}
