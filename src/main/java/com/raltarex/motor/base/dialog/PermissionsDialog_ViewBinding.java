/*
 * Connects PermissionsDialog's annotated fields and click handlers to views found under a root
 * view, and undoes that in unbind. The constructor looks up each id as required, casts it and
 * wires debounced listeners to onClickSubmit and onClickBack. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind may run only once per binding.
 */
package com.raltarex.motor.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.R;

public class PermissionsDialog_ViewBinding implements Unbinder {
    public PermissionsDialog target;

    public View submitView;
    public View closeView;

    @UiThread
    public PermissionsDialog_ViewBinding(PermissionsDialog target) {
        // With no explicit root, the search uses the dialog window's decor view, so the dialog's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionsDialog_ViewBinding(final PermissionsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_permissions_tip_img, "field 'mIvHeadImg'", ImageView.class);
        target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_title, "field 'mTvTipTitle'", TextView.class);
        target.mTvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_content, "field 'mTvTipContent'", TextView.class);
        // The submit view is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.btn_sys_permission_submit, "field 'mTvSubmit' and method 'onClickSubmit'");
        target.mTvSubmit = Utils.castView(view, R.id.btn_sys_permission_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run onClickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // The close icon has no field and is kept only in closeView, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_permissions_close, "method 'onClickBack'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        PermissionsDialog target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadImg = null;
        target.mTvTipTitle = null;
        target.mTvTipContent = null;
        target.mTvSubmit = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the dialog.
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
