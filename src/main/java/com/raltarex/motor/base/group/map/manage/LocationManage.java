/*
 * Keeps two listener lists and sends each location or error to them on the main thread. Pending
 * listeners get one result and are then cleared, while entries in listeners stay until
 * clearListeners. Inactive listeners are skipped but not removed. All changes and dispatches run
 * under one static lock. After a dispatch, an empty listeners list stops updates through the
 * LocationHelper singleton.
 */
package com.raltarex.motor.base.group.map.manage;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.raltarex.motor.base.group.map.listener.ILocationListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManage {
    /**
     * Static, so separate LocationManage instances still serialize against each other.
     */
    public static final Object lock = new Object();
    /**
     * Bound to the main looper so callbacks run on the UI thread, whatever thread dispatches.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<ILocationListener<Location>> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ILocationListener<Location>> pendingListeners = new CopyOnWriteArrayList<>();

    public void addPendingListener(ILocationListener listener) {
        synchronized (lock) {
            // Null and duplicate listeners are ignored, so a listener gets each one-shot result at
            // most once.
            if (listener == null || pendingListeners == null || pendingListeners.contains(listener)) {
                return;
            }
            pendingListeners.add(listener);
        }
    }

    public final void removeListener(ILocationListener listener) {
        synchronized (lock) {

            if (pendingListeners != null && pendingListeners.contains(listener)) {
                pendingListeners.remove(listener);
            }

            // Stops updates whenever no pending listener remains, even if listeners still holds
            // entries, and also when the removed listener was never pending.
            if (pendingListeners == null || pendingListeners.isEmpty()) {
                LocationHelper.getInstance().stopUpdates();
            }
        }
    }

    public void clearListeners() {
        synchronized (lock) {
            listeners.clear();
            pendingListeners.clear();

        }
    }

    public void dispatchLocation(Location location) {
        synchronized (lock) {

            // A null location is dropped without clearing pending listeners or stopping updates.
            if (location == null) {
                return;
            }

            if (listeners != null && !listeners.isEmpty()) {
                for (ILocationListener<Location> listener : listeners) {
                    if (listener.isActive()) {
                        postLocation(listener, location);
                    }
                }
            }

            if (pendingListeners != null && !pendingListeners.isEmpty()) {
                for (ILocationListener<Location> listener : pendingListeners) {
                    if (listener.isActive()) {
                        postLocation(listener, location);
                    }
                }
                // Pending listeners are cleared even when they were inactive and skipped, so they
                // never receive a later result.
                pendingListeners.clear();
            }

            // For example, with two pending listeners and no persistent ones, both are served, the
            // pending list is cleared, and updates stop.
            if (listeners.isEmpty()) {
                LocationHelper.getInstance().stopUpdates();
            }
        }
    }

    public void dispatchError(String error) {
        synchronized (lock) {

            if (listeners != null && !listeners.isEmpty()) {
                for (ILocationListener<Location> listener : listeners) {
                    if (listener.isActive()) {
                        postError(listener, error);
                    }
                }
            }
            if (pendingListeners != null && !pendingListeners.isEmpty()) {
                for (ILocationListener<Location> listener : pendingListeners) {
                    if (listener.isActive()) {
                        postError(listener, error);
                    }
                }
                // Errors consume pending listeners the same way locations do.
                pendingListeners.clear();
            }
            if (listeners.isEmpty()) {
                LocationHelper.getInstance().stopUpdates();
            }

        }
    }

    public void postLocation(ILocationListener listener, Location location) {
        if (listener == null) return;
        // The listener and location are captured now, and the callback runs later, after the lock
        // has been released.
        mainHandler.post(() -> {
            notifyLocation(listener, location);
        });
    }

    public void postError(ILocationListener listener, String error) {
        if (listener == null) return;
        mainHandler.post(() -> {
            notifyError(listener, error);
        });
    }

    public static void notifyLocation(ILocationListener listener, Location location) {
        listener.onLocation(location);
    }

    public static void notifyError(ILocationListener listener, String error) {
        listener.onError(error);
    }

}
