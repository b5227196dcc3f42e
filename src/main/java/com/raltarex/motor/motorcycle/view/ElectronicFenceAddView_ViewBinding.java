/*
 * Butter Knife style binder for ElectronicFenceAddView. The constructor looks up the card, the
 * fence type group and its two buttons in the inflated layout, assigns them to the view's fields,
 * and wires the close, search and submit views to their click handlers through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

/**
 * <pre>
 *     desc  : 点击事件的绑定
 * </pre>
 */
public class ElectronicFenceAddView_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    public ElectronicFenceAddView target;

    /**
     * The clickable views are kept so unbind can detach the listeners set in the constructor.
     */
    public View closeView;
    public View searchView;
    public View submitView;

    @UiThread
    public ElectronicFenceAddView_ViewBinding(ElectronicFenceAddView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, naming the field or method in the
        // message.
        target.mFenceAddCardView = Utils.findRequiredView(source, R.id.ll_electronic_fence_add_view, "field 'mFenceAddCardView'");
        target.mRgFenceType = Utils.findRequiredViewAsType(source, R.id.rg_moto_location_fence_type, "field 'mRgFenceType'", RadioGroup.class);
        target.mRbFenceRound = Utils.findRequiredViewAsType(source, R.id.rb_moto_location_fence_round, "field 'mRbFenceRound'", RadioButton.class);
        target.mRbFenceRectangle = Utils.findRequiredViewAsType(source, R.id.rb_moto_location_fence_rectangle, "field 'mRbFenceRectangle'", RadioButton.class);

        closeView = Utils.findRequiredView(source, R.id.iv_moto_location_close, "method 'onClickClose'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
        // has run on the main thread, which cuts rapid repeats on close, search and submit.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        searchView = Utils.findRequiredView(source, R.id.iv_moto_location_search, "method 'onClickSearchIcon'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearchIcon();
            }
        });

        submitView = Utils.findRequiredView(source, R.id.btn_fence_add_submit, "method 'onClickSubmit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        ElectronicFenceAddView target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFenceAddCardView = null;
        target.mRgFenceType = null;
        target.mRbFenceRound = null;
        target.mRbFenceRectangle = null;

        // Listeners are removed before the views are dropped, so the views no longer call into the
        // released target.
        closeView.setOnClickListener(null);
        closeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
