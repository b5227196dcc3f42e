/*
 * Serves one-off fixes and continuous updates to listeners held by a LocationManage instance.
 * fetchLocation and startUpdates first try a cached fix; otherwise the listener is queued and
 * startLocation registers locationListener with each enabled provider, whose callbacks record
 * lastLocation and fan fixes or errors out to every queued listener. locating and
 * requestedProviders are the session state shared by startLocation, stopUpdates and the
 * provider-disabled callback, and stopUpdates resets both and empties the queue. Permission
 * results come back through EasyPermissions and either start the session or stop it.
 */
package com.raltarex.motor.lib.map.gmap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.raltarex.motor.base.group.map.listener.DefaultLocationListener;
import com.raltarex.motor.base.group.map.listener.ILocationHelper;
import com.raltarex.motor.base.group.map.listener.ILocationListener;
import com.raltarex.motor.base.group.map.manage.LocationManage;
import com.raltarex.motor.lib.uikit.widget.StateToast;
import com.raltarex.motor.lib.utils.UtilServices;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Google 渠道定位: the location helper of the release (Google channel) build, on Android's own
 * LocationManager instead of Play services. Fixes stay WGS-84, as the platform gives them.
 */
public class GoogleLocationHelper implements ILocationHelper {

    /**
     * Same 10 s interval as the AMap client.
     */
    private static final long INTERVAL_MS = 10 * 1000L;
    /**
     * GPS is tried before network, but every provider that is enabled and accepts the request is
     * used, not just the first.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /**
     * Stays null if construction failed. Every use checks for that.
     */
    private LocationManager locationManager;
    /**
     * Holds the pending listeners and posts fixes and errors to them; every delivery in this class
     * goes through it.
     */
    private final LocationManage locationManage = new LocationManage();
    /**
     * Guards startLocation against restarting a session that is already running; cleared by
     * stopUpdates.
     */
    private volatile boolean locating = false;
    /**
     * Providers the running session asked for updates from.
     */
    private final List<String> requestedProviders = new ArrayList<>();
    /**
     * Last fix received from the running or an earlier session.
     */
    private volatile Location lastLocation;

    /**
     * Built by ChannelUtils through reflection (getDeclaredConstructor). Any exception leaves
     * locationManager null.
     */
    private GoogleLocationHelper() {
        try {
            locationManager = (LocationManager) UtilServices.getContext().getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            LogUtils.e("LocationManager initialization failed: " + e.toString());
        }
    }

    @Override
    public void fetchLocation(DefaultLocationListener ll, Activity activity) {
        // A null listener would have nowhere to receive a result, so the call ends without posting
        // anything.
        if (ll == null) {
            return;
        }

        // As in the AMap helper: the error is posted first, then permission is requested.
        if (!isLocationPermissionGranted(activity)) {
            locationManage.postError(ll, "no permission");
            requestLocationPermission(activity);
            return;
        }

        // Any cached fix answers at once, whatever its age.
        Location cached = getCachedLocation();
        if (cached != null) {
            locationManage.postLocation(ll, cached);
            return;
        }

        // useCache is false because the cache was just found empty; the listener joins the pending
        // set and waits for the first live fix.
        startUpdates(ll, activity, false);
    }

    @Override
    public void startUpdates(DefaultLocationListener ll, Activity activity, boolean useCache) {
        // Both are needed: the listener receives the result and the activity is used for the
        // permission and service checks.
        if (ll == null || activity == null) {
            locationManage.postError(ll, "");
            return;
        }

        // With useCache false a new session is asked for even when a fix is cached.
        Location cached = useCache ? getCachedLocation() : null;
        if (cached == null) {
            // Queued before the checks below, so the listener is still pending when a later grant
            // reaches onPermissionsGranted and starts the session; startLocation returns early if
            // one is already running, so several listeners share a single session.
            locationManage.addPendingListener(ll);

            // 缺少权限则请求权限
            if (!isLocationPermissionGranted(activity)) {
                // The listener gets this error now yet stays queued, so it can still receive a fix
                // after a grant.
                locationManage.postError(ll, "no permission");
                requestLocationPermission(activity);
                return;
            }

            // 检查定位服务是否开启
            if (!isLocationServiceEnabled(activity)) {
                locationManage.postError(ll, "no open service");
                showLocationSettingsDialog(activity);
                return;
            }

            // 权限被授予，启动定位
            startLocation();
            return;
        }

        // A cached fix is delivered directly; the listener is not queued and gets no later updates
        // from this call.
        locationManage.postLocation(ll, cached);
    }

    @Override
    public void stopUpdates() {
        // Cleared first so onProviderDisabled, which checks it, ignores callbacks arriving during
        // teardown.
        locating = false;
        if (locationManager != null) {
            // One call undoes the registrations with every provider, because the same listener
            // object was used for all of them.
            locationManager.removeUpdates(locationListener);
        }
        // Locked because onProviderDisabled walks this list, and clearing it during that walk
        // would throw ConcurrentModificationException; lastLocation is kept, so a later
        // fetchLocation can still answer from it.
        synchronized (requestedProviders) {
            requestedProviders.clear();
        }
        // Drops every pending listener, so callers must register again after a stop.
        locationManage.clearListeners();
    }

    @Override
    public void startNavigation(Context context, double lat, double lng) {
        // Like the AMap helper, this starts navigation to the point in the
        // Google Maps app, or in any map app that takes a geo: link when Google Maps is missing.
        Intent navi = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        // The coordinates go in as decimal text, for example lat 1.5 and lng 2.25 give q=1.5,2.25;
        // pinning the package makes the start throw ActivityNotFoundException when that app is
        // absent, which leads to the geo: fallback.
        navi.setPackage("com.google.android.apps.maps");
        try {
            startMapActivity(context, navi);
        } catch (ActivityNotFoundException e) {
            // Any app that handles geo: links may take this one; the same point is given as the
            // position and as the query.
            Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
            try {
                startMapActivity(context, geo);
            } catch (ActivityNotFoundException e1) {
                LogUtils.e(e1.toString());
                // With no map app at all the user sees the exception message as an error toast.
                StateToast.showError(context, e1.getMessage());
            }
        }
    }

    @Override
    public void removeListener(ILocationListener listener) {
        locationManage.removeListener(listener);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial stops updates and clears all pending listeners.
        stopUpdates();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the session for listeners queued by startUpdates before the permission request;
        // the location service check is not repeated here.
        startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private static void startMapActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The last fix of this helper, otherwise the newest last known location of the enabled
     * providers; null without permission or without any fix.
     */
    private Location getCachedLocation() {
        // A fix delivered by a session wins over the platform store, even when a provider's
        // last-known fix is newer.
        if (lastLocation != null) {
            return lastLocation;
        }
        if (locationManager == null) {
            return null;
        }
        Location newest = null;
        try {
            // getProviders(true) lists only enabled providers, which may include providers beyond
            // PROVIDERS.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest by fix time; for example GPS at time 1000 and network at 2000
                // gives the network fix.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without permission getLastKnownLocation throws, so the whole lookup gives null
            // rather than a partial result.
            LogUtils.e("getLastKnownLocation: " + e.toString());
            return null;
        }
        return newest;
    }

    /**
     * One instance serves every provider, so a single removeUpdates call removes all
     * registrations.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            LogUtils.i("lat : " + location.getLatitude() + ",lng : " + location.getLongitude() + ", provider:" + location.getProvider() + ", accuracy:" + location.getAccuracy());
            // Stored before dispatch so a listener that calls fetchLocation from its callback gets
            // this fix from the cache.
            lastLocation = location;
            locationManage.dispatchLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // An error only once none of the providers asked for is left on.
            if (!locating || locationManager == null) {
                return;
            }
            // For example, with GPS and network requested, turning GPS off returns here because
            // network is still enabled; turning network off too then posts the error.
            synchronized (requestedProviders) {
                for (String requested : requestedProviders) {
                    if (locationManager.isProviderEnabled(requested)) {
                        return;
                    }
                }
            }
            LogUtils.e("location is error: provider disabled " + provider);
            locationManage.dispatchError("provider disabled: " + provider);
        }

        // Empty bodies satisfy the interface; a provider coming back on and status changes trigger
        // nothing in this class.
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 启动定位
     * <p>
     * Asks every enabled provider (GPS, network) for updates on the main looper; a provider the
     * granted permission does not cover is skipped.
     */
    private void startLocation() {
        // A running session is shared, so a second caller waits for its fixes instead of
        // registering again.
        if (locating) {
            return;
        }
        if (locationManager == null) {
            LogUtils.e("LocationManager is null, cannot start location.");
            // locating is left false here, so a later call will try again.
            locationManage.dispatchError("Location client initialization failed");
            return;
        }
        // Marked running before the requests; it is reset below if none of them succeeds.
        locating = true;
        // Drops registrations from any earlier session so the listener is never registered twice
        // with the same provider.
        locationManager.removeUpdates(locationListener);
        // Reported when no provider is enabled; replaced by the permission error if any request
        // was refused for lack of permission.
        String error = "no open service";
        // Locked so onProviderDisabled never sees the list half rebuilt.
        synchronized (requestedProviders) {
            requestedProviders.clear();
            for (String provider : PROVIDERS) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                try {
                    // A minimum distance of 0 means fixes arrive by time every INTERVAL_MS even
                    // when the device has not moved; callbacks run on the main thread.
                    locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, locationListener, Looper.getMainLooper());
                    // Added only after the request succeeded, so the list names just the providers
                    // actually feeding the listener.
                    requestedProviders.add(provider);
                } catch (SecurityException e) {
                    LogUtils.e("requestLocationUpdates " + provider + ": " + e.toString());
                    error = "no permission";
                } catch (IllegalArgumentException e) {
                    // The device has no such provider.
                    LogUtils.e("requestLocationUpdates " + provider + ": " + e.toString());
                }
            }
            // One working provider is enough, and locating stays true.
            if (!requestedProviders.isEmpty()) {
                return;
            }
        }
        // For example, with GPS and network both off nothing is requested and listeners get no
        // open service; if GPS was refused for permission they get no permission.
        locating = false;
        locationManage.dispatchError(error);
    }
}
