/*
 * Marks the map SDK's privacy prompt as shown and agreed, using the app context.
 */
package com.raltarex.motor.lib.map.amap;

import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.raltarex.motor.lib.utils.UtilServices;

/**
 * 高德地图初始化帮助类
 */
public class AMapInit {

    /**
     * 初始化高德地图
     */
    public static void initMap() {
        // Any exception is logged and swallowed, so callers never see this method fail.
        try {
            // 设置隐私政策同意状态
            MapsInitializer.updatePrivacyShow(UtilServices.getContext(), true, true);
            MapsInitializer.updatePrivacyAgree(UtilServices.getContext(), true);

            LogUtils.i("AMapInit.initMap() called successfully - Privacy settings updated");
        } catch (Exception e) {
            LogUtils.e("AMapInit.initMap() failed: " + e.toString());
        }
    }
}
