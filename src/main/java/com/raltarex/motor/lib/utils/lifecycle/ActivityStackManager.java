/*
 * Tracks live activities in a list that grows in onActivityCreated and shrinks in
 * onActivityDestroyed, so the newest created activity is last. The list fills only after the
 * instance has been registered through the Application's registerActivityLifecycleCallbacks. The
 * other callbacks do nothing.
 */
package com.raltarex.motor.lib.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, oldest first, from the application's lifecycle callbacks.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    public static final ActivityStackManager instance = new ActivityStackManager();

    /**
     * Kept in creation order, not resume order.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * The last activity created that is still alive, or null when none is; it need not be the one
     * in front.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every live activity whose class has this simple name.
     */
    public void finishActivity(String simpleName) {
        // Loops over a copy so the list may change during the loop; finish only requests
        // destruction, so matching activities stay listed until onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
