/*
 * Bottom-sheet dialog for picking a time of day and, optionally, the weekdays on which it repeats.
 * initView binds the views, then setupViews builds the hour and minute wheels and a seven-column
 * grid of day items. On submit the dialog closes and, if a listener is set, reports the repeat
 * flag, the chosen days, and the hour and minute read from the wheel. The switch only shows or
 * hides the day grid.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.raltarex.motor.base.weight.CustomWheelTime;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.ComfortableStatusAdapter;
import com.raltarex.motor.motorcycle.entity.ComfortableStatusBean;
import com.raltarex.motor.motorcycle.util.ReserveUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ReserveSettingDialog extends AppCompatDialog {
    @BindView(R2.id.ll_time_picker_wheel_view)
    CustomWheelTime mCustomWheelTime;
    @BindView(R2.id.switch_reserve_repeat_status)
    Switch mSwRepeatStatus;
    @BindView(R2.id.rv_reserve_repeat_content)
    RecyclerView mRvRepeatContent;
    /**
     * Multi-select adapter holding one item per weekday, indices 0 to 6.
     */
    public ComfortableStatusAdapter<Integer> repeatAdapter;
    /**
     * Receives the result of submit. When it is null, submit only closes the dialog.
     */
    public OnSettingListener settingListener;

    public ReserveSettingDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        initView();
    }

    public ReserveSettingDialog(Context context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reserve_setting_time_view, null);
        ButterKnife.bind(ReserveSettingDialog.this, view);
        setContentView(view);

        setupViews();

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    public final void setupViews() {
        mCustomWheelTime.setTimeType(Arrays.asList(CustomWheelTime.Type.HOUR, CustomWheelTime.Type.MIN));
        mCustomWheelTime.createWheels();

        // Seven columns, so the seven weekday items sit in a single row.
        mRvRepeatContent.setLayoutManager(new GridLayoutManager(getContext(), 7));
        repeatAdapter = new ComfortableStatusAdapter<>(getContext());
        repeatAdapter.setMultiple(true);
        repeatAdapter.setHasBg(false);
        mRvRepeatContent.setAdapter(repeatAdapter);

        repeatAdapter.setData(createWeekStatusList());
    }

    @OnClick(R2.id.btn_reserve_setting_submit)
    public void onClickSubmit() {
        dismiss();
        if (settingListener == null) {
            return;
        }
        // Repeat is reported as false when the switch is on but no day is selected, and days stays
        // null whenever repeat is false. For example, switch on with days 1 and 3 chosen gives
        // repeat true and days [1, 3]. Switch on with nothing chosen gives repeat false and null.
        boolean repeat = mSwRepeatStatus.isChecked();
        List<Integer> days = null;
        if (repeat) {
            List<ComfortableStatusBean<Integer>> repeatDay = repeatAdapter.getMultipleData();
            if (repeatDay == null || repeatDay.isEmpty()) {
                repeat = false;
            } else {
                // Maps each selected item back to its weekday index, in the order the adapter
                // returns them.
                days = repeatDay.stream().map(ComfortableStatusBean::getData).collect(Collectors.toList());
            }
        }
        // Hour and minute are extracted separately from the wheel's time, using the HH and mm
        // patterns.
        int hour = DateTimeUtils.formatTimeAsInt(mCustomWheelTime.getTime(), "HH");
        int min = DateTimeUtils.formatTimeAsInt(mCustomWheelTime.getTime(), "mm");
        settingListener.onSettingSubmit(repeat, days, hour, min);
    }

    @OnClick(R2.id.btn_reserve_setting_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnCheckedChanged(R2.id.switch_reserve_repeat_status)
    public void onChangedRepeat(CompoundButton view, boolean checked) {
        // Only toggles the grid's visibility. Selections made in the grid are kept while it is
        // hidden and are read at submit only when repeat is on.
        mRvRepeatContent.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public static ComfortableStatusBean<Integer> createStatusBean(Integer originData) {
        return new ComfortableStatusBean<>(ReserveUtils.getWeekDayName(originData), originData);
    }

    /**
     * Builds items for weekday indices 0 to 6. Each is labelled by ReserveUtils.getWeekDayName and
     * carries its index as data.
     */
    public List<ComfortableStatusBean<Integer>> createWeekStatusList() {
        return Arrays.asList(0, 1, 2, 3, 4, 5, 6)
                .stream()
                .map(ReserveSettingDialog::createStatusBean)
                .collect(Collectors.toList());
    }

    public interface OnSettingListener {
        void onSettingSubmit(boolean repeat, List<Integer> days, int hour, int min);
    }
}
