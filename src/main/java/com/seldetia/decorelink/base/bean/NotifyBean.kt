/*
 * Pairs a characteristic UUID with a byte buffer and gives the pair value semantics. equals,
 * hashCode and toString all look at the array's contents rather than its identity, so two beans
 * holding equal bytes in separate arrays compare equal and hash alike.
 */
package com.seldetia.decorelink.base.bean

import java.util.UUID

/**
 * 绑定特征值对象
 *
 * @property character UUID? 特征码
 * @property value ByteArray? 缓存数组
 */
class NotifyBean(var character: UUID? = null, var value: ByteArray? = byteArrayOf()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NotifyBean
        if (character != other.character) return false
        // Two null values count as equal, while exactly one null counts as different.
        if (value != null) {
            if (other.value == null) return false
            if (!value.contentEquals(other.value)) return false
        } else if (other.value != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = character?.hashCode() ?: 0
        result = 31 * result + (value?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotifyBean(character=$character, value=${value.contentToString()})"
    }
}
