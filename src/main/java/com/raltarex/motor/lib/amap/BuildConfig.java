package com.raltarex.motor.lib.amap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
