/*
 * Resources subclass whose constructor passes the assets, metrics and configuration straight to
 * Resources; it adds no behaviour of its own, so it reads in whatever locale its configuration
 * holds.
 */
package com.raltarex.motor.asset;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The application's Resources: the app's own resource tables, read in the locale that
 * InternationManage puts into their configuration, so that every string follows the language the
 * user chose rather than the system's.
 */
public class InternationResources extends Resources {

    public InternationResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
