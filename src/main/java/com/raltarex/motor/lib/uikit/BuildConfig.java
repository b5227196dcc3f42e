package com.raltarex.motor.lib.uikit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
