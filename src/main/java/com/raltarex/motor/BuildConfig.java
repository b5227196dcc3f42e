package com.raltarex.motor;

public final class BuildConfig {

    public static final Boolean debug = Boolean.TRUE;
}
