/*
 * ButterKnife binding for BindMotoTipDialog. The dialog has no view fields, so this only attaches
 * debounced click handlers to the agree and disagree buttons and keeps both views so unbind can
 * detach them.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class BindMotoTipDialog_ViewBinding implements Unbinder {
    public BindMotoTipDialog target;

    public View agreeView;
    public View disagreeView;

    @UiThread
    public BindMotoTipDialog_ViewBinding(BindMotoTipDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMotoTipDialog_ViewBinding(final BindMotoTipDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the layout lacks the id, naming the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_private_agree, "method 'onClickAgree'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgree();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private_disagree, "method 'onClickMore'");
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });
    }

    @Override
    public void unbind() {
        BindMotoTipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
    }
}
