/*
 * Connects a paging adapter to a StateLayout. bind registers a refresh listener that passes each
 * NetworkStatus to updateState, which picks the empty or content view by the adapter's item count,
 * or shows the loading dialog.
 */
package com.raltarex.motor.lib.paging.state;

import com.raltarex.motor.lib.paging.adapter.BasePagingAdapter;
import com.raltarex.motor.lib.paging.status.LoadStatus;
import com.raltarex.motor.lib.paging.status.NetworkStatus;
import com.raltarex.motor.lib.paging.utils.Preconditions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 将PagingAdapter和StateLayout相绑定<br>
 * Bind PagingAdapter and StateLayout<br>
 */
public class StateLayoutBinding {

    public static final String TAG = StateLayoutBinding.class.getSimpleName();

    public static void bind(StateLayout layout, BasePagingAdapter adapter) {
        Preconditions.requireNonNullFormat(layout, "The StateLayout of %s's bind is empty!", TAG);
        Preconditions.requireNonNullFormat(adapter, "The BasePagingAdapter of %s's bind is empty!", TAG);
        adapter.addRefreshListener(networkStatus -> updateState(adapter, layout, networkStatus));
    }

    public static void updateState(BasePagingAdapter adapter, StateLayout layout, NetworkStatus networkStatus) {
        // SUCCESS and FAILED are handled alike: an empty adapter shows the empty view, otherwise
        // content, and both dismiss the loading dialog; any other status changes nothing.
        if (LoadStatus.SUCCESS == networkStatus.getStatus()) {
            if (adapter.getItemCount() == 0) {
                layout.showEmpty(null);
            } else {
                layout.showContent(null);
            }
            return;
        }
        if (LoadStatus.RUNNING == networkStatus.getStatus()) {
            // RUNNING only shows the dialog; the loading layout view is not switched in.
            layout.showLoading(layout.getContext());
            return;
        }
        if (LoadStatus.FAILED == networkStatus.getStatus()) {
            if (adapter.getItemCount() == 0) {
                layout.showEmpty(null);
            } else {
                layout.showContent(null);
            }
        }
    }



    /**
     * On the destroy event, removes the layout from its parent and unregisters itself; layout and
     * fragment must be set first, and the layout must still have a parent.
     */
    static class RemoveOnDestroyObserver implements LifecycleObserver {
        public StateLayout layout;
        public Fragment fragment;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void removeState() {
            ViewGroup parent = (ViewGroup) layout.getParent();
            parent.removeView(layout);
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
