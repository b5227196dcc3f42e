package com.seldetia.decorelink.base.util

/**
 * Multi-byte reads are big-endian: readInt turns bytes 01 02 03 04 into 0x01020304, and needs four
 * bytes from start.
 */
object ByteArrayUtil {

    // Convert a 4-byte portion of a byte array to an integer
    fun readInt(src: ByteArray, start: Int = 0): Int {
        // Each byte is converted to an integer by shifting it by its position in the integer and then combining them.
        return (src[start].toInt() and 0xFF shl 24) or
                (src[start + 1].toInt() and 0xFF shl 16) or
                (src[start + 2].toInt() and 0xFF shl 8) or
                (src[start + 3].toInt() and 0xFF)
    }

    // Concatenate multiple byte arrays into a single byte array
    @JvmStatic
    fun concat(
        vararg arrays: ByteArray,
    ): ByteArray {
        // Create a mutable list to hold all the bytes
        val l = ArrayList<Byte>()
        // Add each byte from the input arrays to the list
        for (array in arrays) {
            l.addAll(array.asIterable())
        }
        // Convert the list to a byte array
        return l.toByteArray()
    }

    /**
     * h keeps its sign while l is masked, so the result is a signed 16-bit value: h=0xFF, l=0x10
     * gives -240.
     */
    fun toShort(h: Byte, l: Byte): Int {
        val h1 = h.toInt()
        val l1 = l.toInt() and 0xff


        return h1 shl 8 or l1
    }

    fun ByteArray?.copyRange(fromIndex: Int, length: Int): ByteArray {
        val size = length
        val dsrc = ByteArray(size)
        // Throws if the receiver is null or fromIndex + length runs past its end.
        System.arraycopy(this, fromIndex, dsrc, 0, size)
        return dsrc
    }
}
