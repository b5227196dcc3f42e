/*
 * Acts as a process-wide singleton front for location services, forwarding every ILocationHelper
 * and permission call to a delegate obtained lazily from ChannelUtils.getLocationHelper. Map setup
 * for either provider is also routed through ChannelUtils. If the lookup throws, the exception is
 * printed and the delegate stays null. Each forwarding call then returns without doing anything,
 * and the next call tries the lookup again.
 */
package com.raltarex.motor.base.group.map.manage;

import android.app.Activity;
import android.content.Context;

import com.raltarex.motor.base.group.ChannelUtils;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.listener.ILocationHelper;
import com.raltarex.motor.base.group.map.listener.ILocationListener;

import java.util.List;

public class LocationHelper implements ILocationHelper {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public volatile static LocationHelper INSTANCE;

    public static LocationHelper getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (LocationHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocationHelper();
                }
            }
        }
        return INSTANCE;
    }

    public static void initializerForAMap() {
        ChannelUtils.initializerForAMap();
    }

    public static void initializerForGoogleMap(String mapsApiKey) {
        ChannelUtils.initializerForGoogleMap(mapsApiKey);
    }


    /**
     * Public, so a delegate assigned directly here is used without any ChannelUtils lookup.
     */
    public ILocationHelper delegate;

    public ILocationHelper getDelegate() {
        // The lookup is retried on every call while the delegate is null, so a failed lookup is
        // never cached.
        if (delegate == null) {
            try {
                delegate = ChannelUtils.getLocationHelper();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return delegate;
    }


    @Override
    public void startUpdates(DefaultLocationListener listener, Activity activity, boolean isPermissions) {
        // Calls getDelegate twice, and the second call reuses the delegate stored by the first.
        if (getDelegate() == null) return;
        getDelegate().startUpdates(listener, activity, isPermissions);
    }

    @Override
    public void fetchLocation(DefaultLocationListener listener, Activity activity) {
        if (getDelegate() == null) return;
        getDelegate().fetchLocation(listener, activity);
    }

    @Override
    public void stopUpdates() {
        if (getDelegate() == null) return;
        getDelegate().stopUpdates();
    }

    @Override
    public void startNavigation(Context context, double latitude, double longitude) {
        if (getDelegate() == null) return;
        getDelegate().startNavigation(context, latitude, longitude);
    }

    @Override
    public void removeListener(ILocationListener listener) {
        if (getDelegate() == null) return;
        getDelegate().removeListener(listener);
    }

    /**
     * Permission results reach the delegate only through these forwards and are dropped while no
     * delegate is available.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (getDelegate() == null) return;
        getDelegate().onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (getDelegate() == null) return;
        getDelegate().onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (getDelegate() == null) return;
        getDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
