/*
 * Decodes fixed-layout 151-byte key records into DLICCEKey objects, which can be passed between
 * Android components as Parcelables. parseKeys cuts a byte buffer into consecutive records and
 * builds each one through the byte-array constructor, placing main keys first. The constructor
 * slices one record into named fields using a fixed length table, then turns each slice into text,
 * hex or a number. equals and hashCode compare the key bytes by content, and verifyKey checks that
 * a decoded record has the fields a usable key needs.
 */
package com.seldetia.decorelink.sdk.bean.keys

import android.os.Parcelable
import com.seldetia.decorelink.base.util.ByteArrayUtil
import com.seldetia.decorelink.base.util.ByteArrayUtil.copyRange
import com.seldetia.decorelink.base.util.HexUtil.toHexString
import com.seldetia.decorelink.base.util.Logger
import kotlinx.parcelize.Parcelize

/**
 * ICCE钥匙信息
 * @property kpre ByteArray 进化密钥
 * @property irr String 初始化余量
 * @property startTime String 有效期开始时间
 * @property endTime String 有效期结束时间
 * @property vin String VIN码
 * @property deviceID String 获取钥匙所绑定的MID
 * @property style Int 钥匙类型 1主钥匙
 * @property keySlot Int 进化密钥所在下标
 * @property offLineTime Int 离线时长
 * @property parentKeyID String 父钥匙标识
 * @property keyID String 钥匙ID
 * @property userID String 用户ID
 * @property isActivation Boolean 是否已激活
 * @property personalInfo Int 公共信息
 * @property bleMac String 蓝牙Mac地址
 */
@Parcelize
data class DLICCEKey(
    var kpre: ByteArray? = null,
    var irr: String? = null,
    var startTime: String? = "",
    var endTime: String? = "",
    var vin: String = "",
    var deviceID: String? = null,
    var style: Int = 0,
    var keySlot: Int = 0,
    var offLineTime: Int = 0,
    var parentKeyID: String? = null,
    var keyID: String = "",
    var userID: String? = null,
    var isActivation: Boolean = false,
    var personalInfo: Int = 0,
    var bleMac: String? = null
) : Parcelable {

    /**
     * Builds a key from one record by reading its fields in a fixed order from consecutive byte
     * ranges.
     */
    constructor(keyInfoByte: ByteArray) : this() {
        val keysName = arrayOf(
            "KPRE", "IRR", "STARTTIME", "ENDTIME",
            "VIN", "DEVICEID", "USERID", "STYLE", "PARENTKEYID",
            "KEYSLOT", "OFFLINETIME", "KEYID", "ISACTIVATION",
            "PERSONAL", "bleMac",
        )
        // The lengths add up to 151, which matches keyMAX, so the offsets are KPRE 0, IRR 6,
        // STARTTIME 22, ENDTIME 38, VIN 54, DEVICEID 71, USERID 87, STYLE 101, PARENTKEYID 102,
        // KEYSLOT 118, OFFLINETIME 119, KEYID 121, ISACTIVATION 137, PERSONAL 138 and bleMac 139.
        val keysValueLength = intArrayOf(6, 16, 16, 16, 17, 16, 14, 1, 16, 1, 2, 16, 1, 1, 12)
        //解析数据
        var pos = 0
        val foresolveKey = HashMap<String, ByteArray?>()
        // Each name is paired with the length at the same index, and pos only moves forward.
        // Reordering or resizing either array shifts every later field.
        for (i in keysValueLength.indices) {
            foresolveKey[keysName[i]] = keyInfoByte.copyRange(pos, keysValueLength[i])
            pos += keysValueLength[i]
        }

        kpre = foresolveKey["KPRE"]
        // IRR is kept as a hex string of its 16 bytes rather than decoded as text.
        irr = foresolveKey["IRR"].toHexString()
        startTime = getString(foresolveKey["STARTTIME"])
        endTime = getString(foresolveKey["ENDTIME"])
        vin = getString(foresolveKey["VIN"])
        // NUL padding is stripped from the ID fields only. startTime, endTime, vin and bleMac keep
        // any NUL bytes they contain.
        deviceID = getString(foresolveKey["DEVICEID"]).replace("\u0000", "")
        userID = getString(foresolveKey["USERID"]).replace("\u0000", "")
        // The byte is sign-extended, so 0xFF gives -1 rather than 255. The same applies to keySlot
        // and personalInfo.
        style = foresolveKey["STYLE"]?.get(0)?.toInt() ?: 0
        parentKeyID = getString(foresolveKey["PARENTKEYID"]).replace("\u0000", "")
        keySlot = foresolveKey["KEYSLOT"]?.get(0)?.toInt() ?: 0
        val offlineTime = foresolveKey["OFFLINETIME"] ?: byteArrayOf()
        if (offlineTime.isNotEmpty()) {
            // OFFLINETIME is the two bytes at offsets 119 and 120, combined by ByteArrayUtil.toShort.
            offLineTime = ByteArrayUtil.toShort(offlineTime[0], offlineTime[1])
        }
        keyID = getString(foresolveKey["KEYID"]).replace("\u0000", "")
        // 49 is the ASCII code for '1', so only a '1' character marks the key as activated.
        isActivation = foresolveKey["ISACTIVATION"]?.let { 49 == it[0].toInt() } ?: false
        personalInfo = foresolveKey["PERSONAL"]?.get(0)?.toInt() ?: 0
        bleMac = getString(foresolveKey["bleMac"])
    }

    /**
     * Decodes with the platform default charset, and a missing slice becomes an empty string.
     */
    private fun getString(data: ByteArray?): String {
        return String(data ?: byteArrayOf())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DLICCEKey

        // kpre is compared by content because the generated data-class equality would compare
        // array references.
        if (kpre != null) {
            if (other.kpre == null) return false
            if (!kpre.contentEquals(other.kpre)) return false
        } else if (other.kpre != null) return false
        if (irr != other.irr) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (vin != other.vin) return false
        if (deviceID != other.deviceID) return false
        if (style != other.style) return false
        if (keySlot != other.keySlot) return false
        if (offLineTime != other.offLineTime) return false
        if (parentKeyID != other.parentKeyID) return false
        if (keyID != other.keyID) return false
        if (userID != other.userID) return false
        if (isActivation != other.isActivation) return false
        if (personalInfo != other.personalInfo) return false
        if (bleMac != other.bleMac) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode for kpre so that keys equal by content also hash equally.
        var result = kpre?.contentHashCode() ?: 0
        result = 31 * result + (irr?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + vin.hashCode()
        result = 31 * result + (deviceID?.hashCode() ?: 0)
        result = 31 * result + style
        result = 31 * result + keySlot
        result = 31 * result + offLineTime
        result = 31 * result + (parentKeyID?.hashCode() ?: 0)
        result = 31 * result + keyID.hashCode()
        result = 31 * result + (userID?.hashCode() ?: 0)
        result = 31 * result + isActivation.hashCode()
        result = 31 * result + personalInfo
        result = 31 * result + (bleMac?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Shows only the length of kpre, never its bytes, so the key material does not appear in
        // the logs written by parseKeys.
        return "ICCEKeyInfo(kpre=${kpre?.let { "[${it.size} bytes]" }}, irr=$irr, startTime=$startTime, endTime=$endTime, vin='$vin', deviceID=$deviceID, style=$style, keySlot=$keySlot, offLineTime=$offLineTime, parentKeyID=$parentKeyID, keyID='$keyID', userID=$userID, isActivation=$isActivation, personalInfo=$personalInfo, bleMac=$bleMac)"
    }

    /**
     * 判断钥匙数据是否有效
     *
     * @return Boolean
     */
    fun verifyKey(): Boolean {
        // A key counts as valid only with non-empty kpre and keyID and positive style and keySlot.
        // A style byte of 0x80 or higher reads as negative and fails.
        return kpre != null && kpre!!.isNotEmpty() && keyID.isNotEmpty()
                && style > 0 && keySlot > 0
    }

    companion object {
        /**
         * Record size in bytes. It equals the sum of the constructor's field lengths.
         */
        var keyMAX = 151

        @JvmStatic
        fun parseKeys(keysList: ByteArray?): ArrayList<DLICCEKey> {
            if (null == keysList) {
                Logger.info("钥匙数据为空")
                return ArrayList()
            }
            if (keysList.size < keyMAX) { //排除数据长度小于最大长度
                Logger.info("钥匙结构长度小于最大长度，长度为：${keysList.size}")
                return ArrayList()
            }
            val resolverKeyList = ArrayList<DLICCEKey>()
            var len = 0
            var i = 0
            // Reads whole records only. For example, 320 bytes yield two keys at offsets 0 and
            // 151, and the last 18 bytes are ignored.
            while (i + keyMAX <= keysList.size) {
                val keyInfoByte = keysList.copyRange(i, keyMAX)
                val curKey = DLICCEKey(keyInfoByte)
                len++
                if (curKey.style == 1) { //主钥匙放在数组第一位
                    // Inserting at index 0 puts a main key first. If several records have style 1,
                    // the last one parsed ends up at the front.
                    resolverKeyList.add(0, curKey)
                } else {
                    resolverKeyList.add(curKey)
                }
                Logger.info(String.format("第%d把钥匙数据：%s", len, curKey.toString()))
                i += keyMAX
            }
            Logger.info(String.format("共%d把钥匙", resolverKeyList.size))
            return resolverKeyList
        }
    }
}
