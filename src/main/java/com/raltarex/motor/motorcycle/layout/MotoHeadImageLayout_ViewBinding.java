/*
 * Binding helper for MotoHeadImageLayout. The constructor finds the head image view and assigns it
 * to the layout, and unbind clears both references.
 */
package com.raltarex.motor.motorcycle.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.Ids;

/**
 * 首页
 */
public class MotoHeadImageLayout_ViewBinding implements Unbinder {
    public MotoHeadImageLayout layout;

    @UiThread
    public MotoHeadImageLayout_ViewBinding(MotoHeadImageLayout target, View source) {
        this.layout = target;
        // Throws if the source view has no view with this id or if that view is not an ImageView.
        target.mHeadImage = Utils.findRequiredViewAsType(source, Ids.iv_motorcycle_home_head_image, "field 'mHeadImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotoHeadImageLayout target = layout;
        // A second unbind finds layout already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        layout = null;
        target.mHeadImage = null;
    }
}
