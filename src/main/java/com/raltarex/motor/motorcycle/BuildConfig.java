package com.raltarex.motor.motorcycle;

public final class BuildConfig {
}
