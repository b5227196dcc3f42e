/*
 * Binds ComfortableSettingView's switches, grids, time text and group to views from a source view
 * in a Butter Knife-style binding, and wires their events to the view's handler methods. The three
 * switches forward every checked change, and the time text forwards debounced clicks. The four
 * views that receive listeners are also kept in fields, so unbind can detach those listeners after
 * it nulls the target's fields.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class ComfortableSettingView_ViewBinding implements Unbinder {
    public ComfortableSettingView target;

    /**
     * Views that have listeners attached, kept so unbind can remove the listeners.
     */
    public View seatSwitchView;
    public View handlebarSwitchView;
    public View timeView;
    public View repeatSwitchView;

    @UiThread
    public ComfortableSettingView_ViewBinding(ComfortableSettingView target, View sources) {
        this.target = target;
        View view;

        // The description text appears in the exception message if the view is missing.
        view = Utils.findRequiredView(sources, R.id.switch_reserve_seat_status, "field 'mSwSeatStatus' and method 'onChangedSeatStatus'");
        // castView fails if the found view is not a Switch.
        target.mSwSeatStatus = Utils.castView(view, R.id.switch_reserve_seat_status, "field 'mSwSeatStatus'", Switch.class);
        seatSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChangedSeatStatus(p0, p1);
            }
        });

        target.mRvSeatLevel = Utils.findRequiredViewAsType(sources, R.id.rv_reserve_seat_level_content, "field 'mRvSeatLevel'", RecyclerView.class);

        view = Utils.findRequiredView(sources, R.id.switch_reserve_handlebar_status, "field 'mSwHandlebarStatus' and method 'onChangedHandlebar'");
        target.mSwHandlebarStatus = Utils.castView(view, R.id.switch_reserve_handlebar_status, "field 'mSwHandlebarStatus'", Switch.class);
        handlebarSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChangedHandlebar(p0, p1);
            }
        });

        target.mRvHandlebarLevel = Utils.findRequiredViewAsType(sources, R.id.rv_reserve_handlebar_level_content, "field 'mRvHandlebarLevel'", RecyclerView.class);

        view = Utils.findRequiredView(sources, R.id.tv_reserve_time_value, "field 'mTvReserveTimeValue' and method 'onClickReserveTime'");
        target.mTvReserveTimeValue = Utils.castView(view, R.id.tv_reserve_time_value, "field 'mTvReserveTimeValue'", TextView.class);
        timeView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps open the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReserveTime();
            }
        });

        view = Utils.findRequiredView(sources, R.id.switch_reserve_repeat_status, "field 'mSwRepeatStatus' and method 'onChangedRepeat'");
        target.mSwRepeatStatus = Utils.castView(view, R.id.switch_reserve_repeat_status, "field 'mSwRepeatStatus'", Switch.class);
        repeatSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChangedRepeat(p0, p1);
            }
        });

        target.mRvRepeatContent = Utils.findRequiredViewAsType(sources, R.id.rv_reserve_repeat_content, "field 'mRvRepeatContent'", RecyclerView.class);

        target.mRvTimeContent = Utils.findRequiredViewAsType(sources, R.id.rv_reserve_heat_time_content, "field 'mRvTimeContent'", RecyclerView.class);

        target.mGroupReserve = Utils.findRequiredViewAsType(sources, R.id.group_reserve_info_content, "field 'mGroupReserve'", Group.class);

    }


    @Override
    public void unbind() {
        ComfortableSettingView target = this.target;
        // Target is cleared before the check, but it ends up null either way, so a second unbind
        // still throws.
        this.target = null;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSwSeatStatus = null;

        target.mRvSeatLevel = null;

        target.mSwHandlebarStatus = null;

        target.mRvHandlebarLevel = null;

        target.mTvReserveTimeValue = null;

        target.mSwRepeatStatus = null;

        target.mRvRepeatContent = null;

        target.mRvTimeContent = null;

        target.mGroupReserve = null;


        ((CompoundButton) seatSwitchView).setOnCheckedChangeListener(null);
        seatSwitchView = null;

        ((CompoundButton) handlebarSwitchView).setOnCheckedChangeListener(null);
        handlebarSwitchView = null;

        timeView.setOnClickListener(null);
        timeView = null;

        ((CompoundButton) repeatSwitchView).setOnCheckedChangeListener(null);
        repeatSwitchView = null;

    }
}
