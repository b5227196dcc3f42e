/*
 * Derives a six-digit pairing code from random bytes and a VIN. The VIN is trimmed and hashed
 * twice with SHA-256, and the first four digest bytes are read as an int. That int is XORed with
 * the int read from the random bytes and folded into the range 100000 to 999999. The hashing
 * helpers return null when the digest cannot be built.
 */
package com.seldetia.decorelink.base.util

import android.text.TextUtils
import com.seldetia.decorelink.base.util.ByteArrayUtil.copyRange
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Sha256Util {
    fun generatePairingCode(randomNumber: ByteArray?, vin: String): Int {
        if (TextUtils.isEmpty(vin)) return 0

        // start: 配对码 sha256
        val randomHash = getRandomNumber(randomNumber)
        val vinHash = vinHashCode(vin)
        val xorHash = randomHash xor vinHash
        // The mask keeps the low 24 bits and the modulo then gives 0..999999. A result below
        // 100000 is lifted, so 12345 becomes 112345 and the code always has six digits.
        var pairingCode = xorHash and 0xFFFFFF
        pairingCode %= 1000000
        if (pairingCode < 100000) {
            pairingCode += 100000
        }
        Logger.info("配对码：$pairingCode")
        return pairingCode
    }

    fun getRandomNumber(randomNumber: ByteArray?): Int {
        // Null or empty input returns -1, and the XOR then turns that into the bitwise inverse of
        // the VIN hash.
        if (randomNumber == null || randomNumber.isEmpty()) return -1
        val random = ByteArrayUtil.readInt(randomNumber)
        Logger.info("当前随机数:$random")
        return random
    }


    fun sha256Bytes(str: String): ByteArray? {
        try {
            val md = MessageDigest.getInstance("SHA-256")
            md.reset()
            val utf8Name = Charset.forName("UTF-8")
            val bytes = str.toByteArray(utf8Name)
            md.update(bytes)
            return md.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    fun sha256Digest(contents: ByteArray?): ByteArray? {
        try {
            val md = MessageDigest.getInstance("SHA-256")
            md.reset()
            md.update(contents)
            return md.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
    }

    fun vinHashCode(vin: String?): Int {
        if (TextUtils.isEmpty(vin)) return 0
        val vinTrim: String = trimVin(vin)
        var vinHash = sha256Bytes(vinTrim)
        // The second pass hashes the 32-byte digest itself, not its text.
        vinHash = sha256Digest(vinHash)
        return ByteArrayUtil.readInt(vinHash.copyRange(0, 4))
    }

    fun trimVin(vin: String?): String {
        return if (TextUtils.isEmpty(vin)) "" else vin!!.trim()
    }
}
