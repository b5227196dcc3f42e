/*
 * Maps each request type byte to its key-cloud server path. fromType looks up the entry for a
 * given byte.
 */
package com.seldetia.decorelink.net

/**
 * The key cloud's paths. The native engine names the request in the third byte of each request it
 * sends (JniLoader.send); that byte is [type].
 */
enum class RequestPathType(val type: Int, val path: String) {
    NET_CMD_KEY_OPEN(0x01, "dlk/key/open"),
    NET_CMD_KEY_SHARED(0x02, "dlk/key/share"),
    NET_CMD_KEY_UPDATE(0x03, "dlk/key/sync"),
    NET_CMD_REQ_SVR_ECC_PUBLIC(0x04, "dlk/activation/serverKey"),
    NET_CMD_SEND_VEHICLE_PUBLIC_AND_BLENO(0x05, "dlk/activation/phoneKey"),
    NET_CMD_SEND_S_ACTIVITE_AND_CONDITION(0x06, "dlk/activation/condition"),
    NET_CMD_SEND_ACTIVITE_FLAG_UPLOAD(0x07, "dlk/activation/done"),
    NET_CMD_KEY_LOG_UPLOAD(0x08, "dlk/key/log"),
    NET_CMD_KEY_REVOKE(0x09, "dlk/key/revoke"),
    NET_CMD_PERSONAL_INFO_UPLOAD(0x0A, "dlk/key/personal"),
    NET_CMD_CALIBRATION_DATA_IS_EXIST(0x0B, "dlk/calibration/exist");

    companion object {
        /**
         * Searches the eleven entries in order and returns null for any byte without an entry,
         * such as 0 or 0x0C; NetMainImap answers that null with 400.
         */
        fun fromType(type: Int): RequestPathType? = values().firstOrNull { it.type == type }
    }
}
