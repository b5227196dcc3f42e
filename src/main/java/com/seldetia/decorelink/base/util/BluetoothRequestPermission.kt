/*
 * Marks functions that need Android 12 (API S) or later plus both BLUETOOTH_CONNECT and
 * BLUETOOTH_SCAN permissions; the marker is kept at runtime.
 */
package com.seldetia.decorelink.base.util

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@RequiresApi(Build.VERSION_CODES.S)
@RequiresPermission(allOf = [Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN])
annotation class BluetoothRequestPermission
