/*
 * Binds BaseAMapView's map field: the constructor finds the MapView by id in the source view and
 * assigns it, and unbind clears it.
 */
package com.raltarex.motor.lib.map.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.raltarex.motor.lib.amap.R;

public class BaseAMapView_ViewBinding implements Unbinder {
    public BaseAMapView target;

    @UiThread
    public BaseAMapView_ViewBinding(BaseAMapView target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.view_motorcycle_amap_view, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        BaseAMapView target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
    }
}
