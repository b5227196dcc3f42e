/*
 * ButterKnife binding for MaintenanceTimeDialog. It fills the dialog's three view fields, sends
 * both time buttons to onClickTime and the cancel and submit buttons to their own handlers through
 * debounced listeners, and keeps each clicked view so unbind can detach it.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MaintenanceTimeDialog_ViewBinding implements Unbinder {
    public MaintenanceTimeDialog target;

    public View amTimeView;
    public View pmTimeView;
    public View cancelView;
    public View submitView;

    @UiThread
    public MaintenanceTimeDialog_ViewBinding(MaintenanceTimeDialog target) {
        // Searches the decor view, which holds the layout only after the dialog's content is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintenanceTimeDialog_ViewBinding(final MaintenanceTimeDialog target, View source) {
        this.target = target;

        View view;
        // The AM button is both a field and a click source, so one lookup feeds castView. castView
        // throws IllegalStateException if the view is not a QMUIRoundButton.
        view = Utils.findRequiredView(source, R.id.tv_maintenance_time_am_value, "field 'mBtnAmTime' and method 'onClickTime'");
        target.mBtnAmTime = Utils.castView(view, R.id.tv_maintenance_time_am_value, "field 'mBtnAmTime'", QMUIRoundButton.class);
        amTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the tapped view lets onClickTime tell AM from PM by its id.
                target.onClickTime(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maintenance_time_pm_value, "field 'mBtnPmTime' and method 'onClickTime'");
        target.mBtnPmTime = Utils.castView(view, R.id.tv_maintenance_time_pm_value, "field 'mBtnPmTime'", QMUIRoundButton.class);
        pmTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTime(v);
            }
        });
        // Looked up only as a field, since the dialog handles no clicks on the grid itself.
        target.mRvDateContent = Utils.findRequiredViewAsType(source, R.id.rv_maintenance_date_content, "field 'mRvDateContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_maintenance_time_btn_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maintenance_time_btn_submit, "method 'onClickSubmit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        MaintenanceTimeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAmTime = null;
        target.mBtnPmTime = null;
        target.mRvDateContent = null;

        amTimeView.setOnClickListener(null);
        amTimeView = null;
        pmTimeView.setOnClickListener(null);
        pmTimeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
