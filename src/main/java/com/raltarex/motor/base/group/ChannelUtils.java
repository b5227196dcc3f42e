/*
 * Chooses location, push and search implementations by reflection: when AppConfigUtils reports
 * non-debug mode it loads the Google-named classes, otherwise the AMap and JPush ones. Each
 * factory returns null after printing the stack trace on any exception, such as a missing class,
 * no no-argument constructor or a failed cast, so callers must check for null. Classes are named
 * as strings, so a missing one fails only at run time.
 */
package com.raltarex.motor.base.group;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.group.map.listener.ILocationHelper;
import com.raltarex.motor.base.group.map.presenter.ILocationSearchPresenter;
import com.raltarex.motor.base.group.push.presenter.PushPresenter;
import com.raltarex.motor.lib.map.amap.AMapInit;

import java.lang.reflect.Constructor;

public class ChannelUtils {

    public static ILocationHelper getLocationHelper() {
        try {
            Class clazz ;
            if (!AppConfigUtils.getInstance().isDebugMode()) {
                clazz = Class.forName("com.raltarex.motor.lib.map.gmap.GoogleLocationHelper");
            } else {
                clazz = Class.forName("com.raltarex.motor.lib.map.amap.AMapLocationHelper");
            }

            Constructor constructor = clazz.getDeclaredConstructor();
            // Lets the no-argument constructor be called even when it is not public.
            constructor.setAccessible(true);
            return   (ILocationHelper) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static PushPresenter getPushPresenter() {
        try {
            Class<?> clazz ;
            if (!AppConfigUtils.getInstance().isDebugMode()) {
                clazz = Class.forName("com.raltarex.motor.lib.gpush.presenter.GooglePushPresenter");
            } else {
                clazz = Class.forName("com.raltarex.motor.lib.jpush.presenter.JPushPresenter");
            }
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return   (PushPresenter) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static ILocationSearchPresenter getSearchPresenter() {
        try {
            Class<?> clazz ;
            if (!AppConfigUtils.getInstance().isDebugMode()) {
                 clazz = Class.forName("com.raltarex.motor.lib.map.presenter.GoogleMapSearchPresenter");
            } else {
                 clazz = Class.forName("com.raltarex.motor.lib.map.presenter.AMapSearchPresenter");
            }
            // Class.newInstance is used without setAccessible, so here the no-argument constructor
            // must be accessible from this class or null is returned.
            return (ILocationSearchPresenter) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void initializerForAMap() {
        try {
            // A null receiver invokes initMap as a static no-argument method; any failure is
            // printed and swallowed.
            AMapInit.class.getMethod("initMap").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // 打印错误信息或处理异常
            System.err.println("Failed to initialize AMap via reflection: " + e.getMessage());
        }
    }

    public static void initializerForGoogleMap(String googleMapKey) {
        try {
            Class<?> clazz = Class.forName("com.raltarex.motor.lib.map.gmap.GoogleMapInit");
            // Passes the key through unchanged, null included, to a static initMap(String); any
            // failure is only printed.
            clazz.getMethod("initMap", String.class).invoke(null,googleMapKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
