/*
 * Holds mutable global settings: a key name, SDK name and debug flag.
 */
package com.seldetia.decorelink

object Constants {
    /**
     * 手机IMEI
     */
    var imeiKey= "imei"

    /**
     * 项目名
     */
    var sdkName = "deCORELinkBaseSDK"

    /**
     * 调试开关
     */
    var debugEnabled = true
}
