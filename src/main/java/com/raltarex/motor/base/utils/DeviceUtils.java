/*
 * Supplies one device identifier, found by looking in memory, then in shared preferences, then in
 * the file cache. A new one is generated only when all three are empty. A new id is written to
 * both stores, so later lookups find it after a restart. Callers go through the getInstance
 * singleton, whose deviceId field holds the value once found.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.raltarex.motor.lib.utils.encipher.MD5Utils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备Id
 */

public class DeviceUtils {
    public static DeviceUtils instance;

    //存储deviceId的变量
    public String deviceId;

    //双重检测校验机制
    public static DeviceUtils getInstance() {
        // The second check under the class lock stops a thread that waited on the lock from
        // replacing the instance the first thread created.
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) instance = new DeviceUtils();
            }
        }
        return instance;
    }

    /**
     * 获取deviceUuid
     */
    public String getDeviceId() {
        //如果内存中就已经存在直接返回
        if (!TextUtils.isEmpty(deviceId)) return deviceId;
        //先到sp中取，如果不存在再到文件中取
        deviceId = TXSharedPreferencesUtils.getString("device_key");
        //sp或者文件中不存在生成deviceUuid；走保存逻辑
        if (!TextUtils.isEmpty(deviceId)) return deviceId;
        // Reached only when shared preferences hold no device_key value.
        deviceId = CacheUtils.getInstance().getCachedString("device_key");
        //存在直接返回
        if (!TextUtils.isEmpty(deviceId)) return deviceId;
        deviceId = generateDeviceId();
        return deviceId;
    }

    /**
     * 第一次没生成过deviceID走次逻辑
     * deviceId = MD5(UUID) + "@" + 时间戳
     * 先保存sp再存文件；
     */
    public final String generateDeviceId() {
        // The id is the MD5 of a random UUID string, an at sign, then the current epoch
        // milliseconds.
        String timeaaa = MD5Utils.md5(UUID.randomUUID().toString()) + "@" + System.currentTimeMillis();
        String result = timeaaa;
        try {
            //只传一个参数表示使用默认字符集进行编码
            //String (byte[] bytes, Charset charset)
            //通过指定的charset解码指定的byte数组到一个string
            //参数 : bytes - 要解码为字符的byte数组
            //charset - 用于解码的charset
            //返回 : 包含解码字符的String
            result = new String(timeaaa.getBytes(), StandardCharsets.UTF_8);
            //Java中的String对象在创建之后就不能被修改,如果要将String从Unicode转换到UTF-8需要先将String转换到byte数组再从byte数组转换到String
            TXSharedPreferencesUtils.putString("device_key", result);

            // Errors while storing are only logged. The id is still returned, and getDeviceId
            // keeps it in memory. If neither store kept it, a new id is generated on the next
            // process start.
            CacheUtils.getInstance().writeString("device_key", result);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
        return result;
    }
}
