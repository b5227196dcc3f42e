package com.raltarex.motor.lib.paging;

public final class BuildConfig {
}
