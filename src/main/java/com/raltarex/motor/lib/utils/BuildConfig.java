package com.raltarex.motor.lib.utils;

public final class BuildConfig {
}
