/*
 * Returns the brand and model strings that android.os.Build reports for the running device.
 */
package com.seldetia.decorelink.base.util

import android.annotation.SuppressLint
import android.os.Build

/**
 *
 * 系统工具类
 */
@SuppressLint("HardwareIds")
object SystemUtils {
    /**
     * 获取手机品牌
     *
     * @return 品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取手机型号
     *
     * @return 型号
     */
    fun getModel(): String {
        return Build.MODEL
    }
}
