/*
 * ButterKnife binding for NFCOperationDialog. It fills the operation container and routes the
 * cancel button to onClickCancel through a debounced listener; unbind reverses both.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class NFCOperationDialog_ViewBinding implements Unbinder {
    public NFCOperationDialog target;

    public View cancelView;

    @UiThread
    public NFCOperationDialog_ViewBinding(NFCOperationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NFCOperationDialog_ViewBinding(final NFCOperationDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is missing or the view is not a LinearLayout.
        // Since bind runs before loadOperations, the container is set before any row is added.
        target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.ll_operation_container, "field 'mOperationContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        NFCOperationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOperationContainer = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
