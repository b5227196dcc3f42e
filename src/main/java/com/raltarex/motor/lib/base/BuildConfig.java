package com.raltarex.motor.lib.base;

public final class BuildConfig {
}
