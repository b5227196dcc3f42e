/*
 * Builds the SDK configuration from a fluent Builder and refuses to build one that lacks a
 * context, device fingerprint or cloud URL. The private constructor copies the builder's values
 * into the configuration's fields. Afterwards vin, cloudUrl and running stay mutable, and
 * isStopped is simply the inverse of running. appKey and token have no setter methods, so they can
 * only be set through the Builder's public fields.
 */
package com.seldetia.decorelink

import android.content.Context

/**
 * SDK配置类
 * 用于设置外部传入的参数
 */
class DLConfigure private constructor(builder: Builder) {
    val context: Context? = builder.context

    @JvmField
    val deviceFingerprint: String? = builder.deviceFingerprint

    @JvmField
    var vin: String =""
    var cloudUrl: String? = null
    val appKey: String? = builder.appKey
    val token: String? = builder.token
    /**
     * Starts false, so a freshly built configuration reports isStopped as true until something
     * sets running.
     */
    var running = false
    val debugMode = builder.debugMode

    init {
        cloudUrl = builder.cloudUrl
    }

    class Builder {
        @JvmField
        var context: Context? = null

        @JvmField
        var deviceFingerprint: String? = null

        @JvmField
        var cloudUrl: String? = null

        @JvmField
        var appKey: String? = null

        @JvmField
        var token: String? = null

        @JvmField
        var debugMode = false
        /**
         * The checks run on the built object, so each one sees the value copied from this builder.
         * The first null found throws IllegalStateException and no configuration is returned.
         */
        fun build(): DLConfigure {
            val configure = DLConfigure(this)
            if (configure.context == null) {
                throw IllegalStateException("application不能为空")
            }
            if (configure.deviceFingerprint == null) {
                throw IllegalStateException("设备指纹不能为空")
            }
            if (configure.cloudUrl == null) {
                throw IllegalStateException("云端URL不能为空")
            }
            return configure
        }

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun setDeviceFingerprint(deviceFingerprint: String?): Builder {
            this.deviceFingerprint = deviceFingerprint
            return this
        }

        fun setCloudUrl(cloudUrl: String?): Builder {
            this.cloudUrl = cloudUrl
            return this
        }
    }

    val isStopped: Boolean
        get() = !running
}
