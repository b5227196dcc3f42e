package com.raltarex.motor.account;

public final class BuildConfig {
}
