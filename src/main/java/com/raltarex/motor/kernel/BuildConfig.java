package com.raltarex.motor.kernel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
