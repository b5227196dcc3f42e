package com.raltarex.motor.lib.paging.state;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class StateLayoutBinding$1 implements LifecycleObserver {
    public StateLayout layout;
    public Fragment fragment;

    /**
     * On destroy, detaches the layout from its parent and stops observing; a layout with no parent
     * makes the cast target null and throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void removeState() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
        fragment.getLifecycle().removeObserver(this);
    }
}
