/*
 * Sets up maps by the debug flag from AppConfigUtils: debug mode starts push and the AMap location
 * helper, otherwise the Google Maps helper starts, and both branches then fetch the LocationHelper
 * delegate.
 */
package com.raltarex.motor.utils;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.group.map.manage.LocationHelper;
import com.raltarex.motor.base.group.push.PushInitHelper;

public class InitUtils {

    public static void initAll() {
        if (AppConfigUtils.getInstance().isDebugMode()) {
            // 推送初始化
            PushInitHelper.initAfterProtocol();
            // 地图初始化
            LocationHelper.initializerForAMap();

        } else {
            // Google 地图初始化
            LocationHelper.initializerForGoogleMap("YOUR_GOOGLE_MAPS_API_KEY");
        }
        // 获得对像
        LocationHelper.getInstance().getDelegate();
    }
}
