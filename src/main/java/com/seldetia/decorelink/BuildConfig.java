package com.seldetia.decorelink;

/** The SDK's build flags (a release build: the configuration can't be read back). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
