/*
 * Edits a heating reservation for the seat and the handlebar: on/off switches, level grids, a
 * runtime option grid, a start time and a repeat-day grid. onComplete reads the vehicle ID and an
 * optional ReserveSettingBean, builds the four option adapters, and restores the saved state while
 * the loading flag suppresses edit tracking. After that, any switch, option or time change reaches
 * onDataChanged, which marks the screen edited and recolors the save button if one was given.
 * saveReserveSettings turns the current selections into parameter beans for the presenter, and
 * confirmExit asks before leaving once something was edited.
 */
package com.raltarex.motor.motorcycle.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.raltarex.motor.base.dialog.TimePickerDialog;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.base.weight.CustomWheelTime;
import com.raltarex.motor.base.weight.RaltarexComTipDialog;
import com.raltarex.motor.lib.uikit.deco.IovDividerItemDecoration;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.ComfortableStatusAdapter;
import com.raltarex.motor.motorcycle.entity.ComfortableStatusBean;
import com.raltarex.motor.motorcycle.entity.HeatHandleBarParaBean;
import com.raltarex.motor.motorcycle.entity.ReserveAppointmentBean;
import com.raltarex.motor.motorcycle.entity.ReserveBaseParaBean;
import com.raltarex.motor.motorcycle.entity.ReserveSettingBean;
import com.raltarex.motor.motorcycle.presenter.ComfortableSettingPresenter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class ComfortableSettingView extends ComBaseIovView<ComfortableSettingPresenter> implements ComfortableStatusAdapter.OnDataChangeListener {
    @BindView(R2.id.switch_reserve_seat_status)
    Switch mSwSeatStatus;
    @BindView(R2.id.rv_reserve_seat_level_content)
    RecyclerView mRvSeatLevel;
    @BindView(R2.id.switch_reserve_handlebar_status)
    Switch mSwHandlebarStatus;
    @BindView(R2.id.rv_reserve_handlebar_level_content)
    RecyclerView mRvHandlebarLevel;
    @BindView(R2.id.tv_reserve_time_value)
    TextView mTvReserveTimeValue;
    @BindView(R2.id.switch_reserve_repeat_status)
    Switch mSwRepeatStatus;
    @BindView(R2.id.rv_reserve_repeat_content)
    RecyclerView mRvRepeatContent;
    @BindView(R2.id.rv_reserve_heat_time_content)
    RecyclerView mRvTimeContent;
    @BindView(R2.id.group_reserve_info_content)
    Group mGroupReserve;
    /**
     * Seat and handlebar use presenter gear levels in 3 columns, time uses minute options in 4
     * columns, and repeat uses hourOptions in 7 columns with multi-select.
     */
    public ComfortableStatusAdapter seatAdapter, timeAdapter, handlebarAdapter, repeatAdapter;
    public TimePickerDialog timePickerDialog;
    public String vehicleId;
    public ReserveSettingBean reserveSetting;
    /**
     * Last time passed to showReserveTime; saveReserveSettings sends these values, not the text
     * view.
     */
    public int hour, minute;
    public QMUIRoundButton saveButton;
    public RaltarexComTipDialog tipDialog;
    /**
     * Set by onDataChanged once the user changes anything; confirmExit shows its prompt only when
     * this is true.
     */
    public boolean edited;
    private boolean loading;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comfortable_setting_view;
    }

    @Override
    public void onComplete() {
        vehicleId = getIntent().getStringExtra("vehicle_id");
        reserveSetting = (ReserveSettingBean) getIntent().getSerializableExtra("details_key");
        initAdapters();
        // Restoring state calls setChecked on the switches, which fires their listeners and
        // reaches onDataChanged; this flag keeps that from counting as a user edit.
        loading = true;
        initData();
        loading = false;
    }

    private void initAdapters() {
        mRvSeatLevel.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        seatAdapter = new ComfortableStatusAdapter(getActivity());
        seatAdapter.setOnDataChangeListener(this);
        mRvSeatLevel.setAdapter(seatAdapter);
        mRvSeatLevel.addItemDecoration(createDividerDecoration());
        seatAdapter.setData(mPresenter.gearLevels());
        // Each single-select grid starts with its first option checked, so saving without
        // restoring state still finds a checked option.
        seatAdapter.setCheckPosition(0);
        mRvHandlebarLevel.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        handlebarAdapter = new ComfortableStatusAdapter(getActivity());
        handlebarAdapter.setOnDataChangeListener(this);
        mRvHandlebarLevel.setAdapter(handlebarAdapter);
        handlebarAdapter.setData(mPresenter.gearLevels());
        handlebarAdapter.setCheckPosition(0);
        mRvHandlebarLevel.addItemDecoration(createDividerDecoration());
        mRvTimeContent.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        timeAdapter = new ComfortableStatusAdapter(getActivity());
        timeAdapter.setOnDataChangeListener(this);
        mRvTimeContent.setAdapter(timeAdapter);
        timeAdapter.setData(mPresenter.minuteOptions());
        timeAdapter.setCheckPosition(0);
        mRvTimeContent.addItemDecoration(createDividerDecoration());
        mRvRepeatContent.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        repeatAdapter = new ComfortableStatusAdapter(getActivity());
        repeatAdapter.setOnDataChangeListener(this);
        // Repeat days are multi-select with no background and no default selection.
        repeatAdapter.setMultiple(true);
        repeatAdapter.setHasBg(false);
        mRvRepeatContent.setAdapter(repeatAdapter);
        repeatAdapter.setData(mPresenter.hourOptions());
    }

    private void initData() {
        if (reserveSetting == null) {
            // With no stored reservation, only the time is filled, defaulting to 08:00.
            showReserveTime(8, 0);
            return;
        }
        int runtime = 0;
        if (reserveSetting.getHeatHandleBarPara() != null) {
            mSwHandlebarStatus.setChecked(reserveSetting.getHeatHandleBarPara().isOn());
            // Stored levels are 1-based and adapter positions 0-based, so level 2 checks position
            // 1.
            handlebarAdapter.setCheckPosition(reserveSetting.getHeatHandleBarPara().getLevel() - 1);
            runtime = reserveSetting.getHeatHandleBarPara().getRuntime();
        }
        if (reserveSetting.getHeatSeatPara() != null) {
            mSwSeatStatus.setChecked(reserveSetting.getHeatSeatPara().isOn());
            seatAdapter.setCheckPosition(reserveSetting.getHeatSeatPara().getLevel() - 1);
            // The handlebar runtime wins when it is non-zero; the seat runtime is only a fallback.
            if (runtime == 0) {
                runtime = reserveSetting.getHeatSeatPara().getRuntime();
            }
        }
        // The repeat switch is on only when an appointment exists and its type is 1.
        mSwRepeatStatus.setChecked(reserveSetting.getAppointment() != null && reserveSetting.getAppointment().getType() == 1);
        if (reserveSetting.getAppointment() != null) {
            showReserveTime(reserveSetting.getAppointment().getHour(), reserveSetting.getAppointment().getMin());
            if (reserveSetting.getAppointment().getPeriod() != null && !reserveSetting.getAppointment().getPeriod().isEmpty()) {
                for (Integer item : reserveSetting.getAppointment().getPeriod()) {
                    // Each stored period value is used directly as a repeat-grid position.
                    repeatAdapter.setCheckPosition(item);
                }
            }
        }
        // map the heating runtime (minutes) to its option position
        if (runtime != 0) {
            // 20 or less gives position 1, 21 to 25 gives 2, 26 to 30 gives 3, and anything above
            // 30 falls back to position 0; for example, 25 gives 2.
            int timeHint = 0;
            if (runtime <= 20) {
                timeHint = 1;
            } else if (runtime <= 25) {
                timeHint = 2;
            } else if (runtime <= 30) {
                timeHint = 3;
            }
            timeAdapter.setCheckPosition(timeHint);
        }
    }

    @OnClick(R2.id.tv_reserve_time_value)
    public void onClickReserveTime() {
        // The picker and its listener are created once, on the first click, and reused for later
        // clicks.
        if (null == timePickerDialog) {
            timePickerDialog = new TimePickerDialog(getActivity());
            timePickerDialog.setTitle(ResourcesUtils.getString2(R.string.timeFiltering));
            timePickerDialog.setTimeType(Arrays.asList(
                    CustomWheelTime.Type.HOUR, CustomWheelTime.Type.MIN));
            timePickerDialog.setOnTimePickerListener(new TimePickerDialog.OnTimePickerListener() {
                @Override
                public void onTimePicked(long moment) {
                    // Takes the hour and minute of the picked moment, so a moment at 07:05 gives
                    // hour 7 and minute 5.
                    int hour = DateTimeUtils.formatTimeAsInt(moment, "HH");
                    int min = DateTimeUtils.formatTimeAsInt(moment, "mm");
                    showReserveTime(hour, min);
                    onDataChanged();
                }
            });
        }
        // The wheel is refreshed on every open, not only when the dialog is created.
        timePickerDialog.refreshWheel();
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }

    /**
     * Stores the time and shows it zero-padded: (8, 0) gives "08:00" and (14, 30) gives "14:30".
     */
    public final void showReserveTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        String value = "";
        if (this.hour > 9) {
            value += this.hour;
        } else {
            value += "0" + this.hour;
        }
        value += ":";
        if (this.minute > 9) {
            value += this.minute;
        } else {
            value += "0" + this.minute;
        }
        mTvReserveTimeValue.setText(value);
    }

    @OnCheckedChanged(R2.id.switch_reserve_seat_status)
    public void onChangedSeatStatus(CompoundButton buttonView, boolean isChecked) {
        mRvSeatLevel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        updateVisibility();
    }

    @OnCheckedChanged(R2.id.switch_reserve_handlebar_status)
    public void onChangedHandlebar(CompoundButton buttonView, boolean isChecked) {
        mRvHandlebarLevel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        updateVisibility();
    }

    public final void updateVisibility() {
        // The reservation group and repeat switch appear when either heating switch is on, and the
        // repeat grid needs that visible switch to be checked as well.
        mGroupReserve.setVisibility((mSwHandlebarStatus.isChecked() || mSwSeatStatus.isChecked()) ? View.VISIBLE : View.GONE);
        mSwRepeatStatus.setVisibility((mSwSeatStatus.isChecked() || mSwHandlebarStatus.isChecked()) ? View.VISIBLE : View.GONE);
        mRvRepeatContent.setVisibility(mSwRepeatStatus.getVisibility() == View.VISIBLE && mSwRepeatStatus.isChecked() ? View.VISIBLE : View.GONE);
        onDataChanged();
    }

    @OnCheckedChanged(R2.id.switch_reserve_repeat_status)
    public void onChangedRepeat(CompoundButton buttonView, boolean isChecked) {
        mRvRepeatContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        onDataChanged();
    }

    /**
     * Leaves at once when nothing was edited; otherwise a lazily built dialog offers exit (finish)
     * or save, and save does not finish the screen from here.
     */
    public void confirmExit() {
        if (!edited) {
            finish();
            return;
        }
        if (tipDialog == null) {
            tipDialog = new RaltarexComTipDialog(getActivity());
            tipDialog.setTitle(R.string.gentleReminderTxt);
            tipDialog.setButtonTexts(R.string.exitDirectlyBtn, R.string.saveBtn);
            tipDialog.setContentText(ResourcesUtils.getString2(R.string.reserveSaveTipTxt));
            tipDialog.setOnBtnClickListener(new ComTipDialog.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    saveReserveSettings();
                }
            });
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public final IovDividerItemDecoration createDividerDecoration() {
        // A new decoration instance is returned per call, so each RecyclerView gets its own.
        return new IovDividerItemDecoration(0, 1f,
                ResourcesUtils.getColor2(R.color.division_line_color_normal), 16);
    }

    public void saveReserveSettings() {
        // The runtime defaults to 15 unless a time option is checked, in which case that option's
        // data is cast to int.
        int times = 15;
        ComfortableStatusBean check = timeAdapter.getCheckData();
        if (check != null) {
            times = (int) check.getData();
        }
        ReserveBaseParaBean seatPara = new HeatHandleBarParaBean();
        seatPara.setOn(mSwSeatStatus.isChecked());
        // Seat and handlebar share the same runtime value.
        seatPara.setRuntime(times);
        check = seatAdapter.getCheckData();
        if (check != null) {
            // The level is set only when an option is checked.
            seatPara.setLevel((int) check.getData());
        }
        HeatHandleBarParaBean handBarPara = new HeatHandleBarParaBean();
        handBarPara.setOn(mSwHandlebarStatus.isChecked());
        handBarPara.setRuntime(times);
        check = handlebarAdapter.getCheckData();
        if (check != null) {
            handBarPara.setLevel((int) check.getData());
        }
        ReserveAppointmentBean appointment = new ReserveAppointmentBean();
        appointment.setType(mSwRepeatStatus.isChecked() ? 1 : 0);
        appointment.setHour(hour);
        appointment.setMin(minute);
        // With repeat on but no days picked, the type drops back to 0 and no period is set;
        // otherwise the period is the data of each checked day option.
        if (mSwRepeatStatus.isChecked()) {
            List<ComfortableStatusBean> repeats = repeatAdapter.getMultipleData();
            if (repeats == null || repeats.isEmpty()) {
                appointment.setType(0);
            } else {
                appointment.setPeriod((List) repeats.stream().map(ComfortableStatusBean::getData).collect(Collectors.toList()));
            }
        }
        // The loading view is shown before the beans go to the presenter with the vehicle ID.
        showLoadingView();
        mPresenter.submitHeatReserve(vehicleId, seatPara, handBarPara, appointment);
    }

    /**
     * Until the host passes a button, onDataChanged only sets the edited flag.
     */
    public void setSaveButton(QMUIRoundButton saveButton) {
        this.saveButton = saveButton;
    }

    @Override
    public void onDataChanged() {
        // Changes made while initData restores state are ignored.
        if (loading) {
            return;
        }
        edited = true;
        if (saveButton != null) {
            // The button is recolored to clr_0B83FF on the first edit, and nothing here restores
            // the earlier color.
            saveButton.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_0B83FF)));
        }
    }
}
