/*
 * Runs the start-up steps in a fixed order: the configuration is stored first, then UtilServices
 * and ResourcesUtils receive the application, then ComKernel. ApiConstant reads its asset through
 * UtilServices.getContext, so addresses resolve only after this has run.
 */
package com.raltarex.motor.base;

import android.app.Application;

import com.raltarex.motor.base.kernel.ComKernel;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.UtilServices;

/**
 * Start-up of the shared layer: the build's configuration, the context holders, the HTTP client.
 */
public class ComBaseConfig {

    public static void init(Application application, AppConfigUtils.AppConfigInfo appConfigInfo) {
        AppConfigUtils.init(appConfigInfo);
        UtilServices.init(application);
        ResourcesUtils.init(application);
        ComKernel.init(application);
    }
}
