/*
 * Shows and controls the heated handgrip and heated seat levels and summarises the scheduled
 * heating for one vehicle. onComplete reads the vehicle id from the intent, attaches the seek bar
 * listeners and asks the presenter for the vehicle condition and the heating schedule.
 * showVehicleStatus and refreshReserveInfo then draw that data. Dragging a seek bar redraws its
 * images on every step but sends the new level only when the finger lifts. Tapping the schedule
 * area opens the settings screen, and a RESULT_OK on return reloads both condition and schedule.
 */
package com.raltarex.motor.motorcycle.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.view.ComBaseIovView;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.ReserveSettingBean;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;
import com.raltarex.motor.motorcycle.presenter.ComfortablePresenter;
import com.raltarex.motor.motorcycle.util.ReserveUtils;

import java.util.Arrays;
import java.util.List;

public class ComfortableView extends ComBaseIovView<ComfortablePresenter>implements IVehicleStatusView{

    @BindView(R2.id.iv_comfortable_hand_grip_bg)
    ImageView mIvHandGripBg;
    @BindView(R2.id.pr_comfortable_hand_grip_view)
    SeekBar mSbHandGrip;
    @BindView(R2.id.iv_comfortable_seat_cushion_bg)
    ImageView mIvSeatCushionBg;
    @BindView(R2.id.pr_comfortable_seat_cushion_view)
    SeekBar mSbSeatCushion;
    @BindView(R2.id.tv_comfortable_reserve_heat)
    TextView mTvReserveHeat;
    @BindView(R2.id.iv_comfortable_seat_level)
    ImageView mIvSeatCushionLevel;
    @BindView(R2.id.iv_comfortable_hand_grip_level)
    ImageView mIvHandLevel;
    @BindView(R2.id.view_comfortable_reserve_content)
    View mViewReserveContent;
    @BindView(R2.id.tv_comfortable_detailed_content)
    TextView mTvDetailedContent;
    @BindView(R2.id.tv_comfortable_duration_content)
    TextView mTvDurationTime;
    @BindView(R2.id.tv_comfortable_repeat_content)
    TextView mTvRepeatContent;

    /**
     * Read from the "vehicle_id" extra in onComplete and passed to every presenter call and to the
     * settings screen.
     */
    public String vehicleId;
    /**
     * Last value given to refreshReserveInfo, possibly null, and handed unchanged to the settings
     * screen.
     */
    public ReserveSettingBean reserveSetting;

    /**
     * Four backgrounds indexed by the clamped index 0..3 computed in setHandGripLevel. The list is
     * raw, so entries are cast to int when read.
     */
    public final List handGripBgResIds = Arrays.asList(
            R.drawable.ic_comfortable_hand_grip_bg_0,
            R.drawable.ic_comfortable_hand_grip_bg_1,
            R.drawable.ic_comfortable_hand_grip_bg_2,
            R.drawable.ic_comfortable_hand_grip_bg_3);

    public final List seatCushionBgResIds = Arrays.asList(
            R.drawable.ic_comfortable_seat_cushion_bg_0,
            R.drawable.ic_comfortable_seat_cushion_bg_1,
            R.drawable.ic_comfortable_seat_cushion_bg_2,
            R.drawable.ic_comfortable_seat_cushion_bg_3);

    /**
     * Only three icons, read at usableIndex - 1, so they cover indexes 1..3; index 0 hides the
     * icon instead.
     */
    public final List handLevelResIds = Arrays.asList(
            R.drawable.ic_comfortable_hand_leve_1,
            R.drawable.ic_comfortable_hand_leve_2,
            R.drawable.ic_comfortable_hand_leve_3);

    public final List seatLevelResIds = Arrays.asList(
            R.drawable.ic_comfortable_seat_leve_1,
            R.drawable.ic_comfortable_seat_leve_2,
            R.drawable.ic_comfortable_seat_leve_3);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comfortable_view;
    }

    /**
     * Any request code counts; only RESULT_OK reloads the condition and the schedule, under the
     * loading view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            showLoadingView();
            mPresenter.loadCondition(vehicleId);
            mPresenter.reserveComfort(vehicleId);
        }
    }

    /**
     * The prompt text and the schedule summary share this handler, so whichever of the two
     * refreshReserveInfo shows opens the same screen.
     */
    @OnClick({R2.id.tv_comfortable_reserve_heat, R2.id.view_comfortable_reserve_content})
    public void onClickReserveHeat(){
        // Started with request code BASE_REQUEST_CODE so the result comes back through onActivityResult.
        ARouter.getInstance().build("/vehicle/comfortableSetting")
                .withSerializable("details_key", reserveSetting)
                .withString("vehicle_id", vehicleId)
                .navigation(getActivity(), BASE_REQUEST_CODE);
    }

    @Override
    public void onComplete() {
        // Read before any presenter call, because all of them and the seek bar listeners use this
        // id.
        vehicleId = getIntent().getStringExtra("vehicle_id");
        bindSeekBarListeners();
        showLoadingView();
        mPresenter.loadCondition(vehicleId);
        mPresenter.reserveComfort(vehicleId);
    }

    /**
     * Replaces any listener already set. showVehicleStatus calls it again after applying server
     * levels.
     */
    public final void bindSeekBarListeners(){
        mSbHandGrip.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic setProgress alike, so images follow every
                // progress change.
                setHandGripLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sending only on release keeps a drag across several steps to one request. Progress 3
            // is sent as level 2, and progress 0 is sent as -1.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.setHandlebarHeat(vehicleId, seekBar.getProgress() - 1);
            }
        });
        mSbSeatCushion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeatCushionLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.setSeatHeat(vehicleId, seekBar.getProgress() - 1);
            }
        });
    }


    /**
     * Server levels are shifted by +1 into seek bar progress, the reverse of the -1 applied on
     * release. A heater that is missing or off leaves its seek bar and images as they were.
     */
    @Override
    public void showVehicleStatus(VehicleStatusBean vehicleStatus) {
        if (vehicleStatus == null) return;
        // Listeners are detached while levels are applied, so the listeners' callbacks do not run
        // during this update.
        mSbHandGrip.setOnSeekBarChangeListener(null);
        mSbSeatCushion.setOnSeekBarChangeListener(null);
        if (vehicleStatus.getHeatHandleBar() != null){
            if (vehicleStatus.getHeatHandleBar().isOn()){
                setHandGripLevel(vehicleStatus.getHeatHandleBar().getLevel() + 1);
            }
        }
        if (vehicleStatus.getHeatSeat() != null){
            if (vehicleStatus.getHeatSeat().isOn()){
                setSeatCushionLevel(vehicleStatus.getHeatSeat().getLevel() + 1);
            }
        }
        bindSeekBarListeners();
    }

    /**
     * Progress drives both images. For example, progress 0 or 1 gives index 0 (background 0, level
     * icon hidden), progress 3 gives index 2 (background 2, icon 1), and progress 7 clamps to
     * index 3.
     */
    public final void setHandGripLevel(int i){
        // Clamping to 0..3 keeps the list lookups in range whatever progress or server level
        // arrives.
        int usableIndex = Math.min(Math.max(0, i - 1), 3);
        mIvHandGripBg.setImageResource((int) handGripBgResIds.get(usableIndex));
        mSbHandGrip.setProgress(i);
        if (usableIndex == 0){
            mIvHandLevel.setVisibility(View.INVISIBLE);
        }else{
            mIvHandLevel.setVisibility(View.VISIBLE);
            mIvHandLevel.setImageResource((int) handLevelResIds.get(usableIndex - 1));
        }
    }

    /**
     * Same mapping as setHandGripLevel, applied to the seat images and seek bar.
     */
    public final void setSeatCushionLevel(int i){
        int usableIndex = Math.min(Math.max(0, i - 1), 3);
        mIvSeatCushionBg.setImageResource((int) seatCushionBgResIds.get(usableIndex));
        mSbSeatCushion.setProgress(i);
        if (usableIndex == 0){
            mIvSeatCushionLevel.setVisibility(View.INVISIBLE);
        }else{
            mIvSeatCushionLevel.setVisibility(View.VISIBLE);
            mIvSeatCushionLevel.setImageResource((int) seatLevelResIds.get(usableIndex - 1));
        }
    }

    /**
     * A null result, a missing appointment or appointment type 2 shows only the "reserve" prompt.
     * Any other case hides the prompt and fills the summary block.
     */
    public void refreshReserveInfo(ReserveSettingBean result){
        reserveSetting = result;
        if (result == null || result.getAppointment() == null || result.getAppointment().getType() == 2){
            mTvReserveHeat.setVisibility(View.VISIBLE);
            mViewReserveContent.setVisibility(View.GONE);
        }else{
            mTvReserveHeat.setVisibility(View.GONE);
            mViewReserveContent.setVisibility(View.VISIBLE);
            // Holds one line per heater that is on, for example the seat line, a newline, then the
            // handlebar line. When neither heater is on, the text is empty.
            StringBuilder content = new StringBuilder("");
            // The seat's runtime is taken even when the seat is off. The handlebar's runtime is
            // used only when that leaves 0, so seat 0 and handlebar 15 give 15.
            int minute = 0;
            if (result.getHeatSeatPara() != null){
                minute = result.getHeatSeatPara().getRuntime();
                if (result.getHeatSeatPara().isOn()){
                    content.append(ResourcesUtils.getString2(R.string.reserveSeatTxt));
                    content.append(" / ");
                    content.append(ReserveUtils.getLevelText(result.getHeatSeatPara().getLevel()));
                }
            }
            if (result.getHeatHandleBarPara() != null){
                if (minute == 0){
                    minute = result.getHeatHandleBarPara().getRuntime();
                }
                if (result.getHeatHandleBarPara().isOn()){
                    // The newline goes in only when a seat line already exists, so a lone
                    // handlebar line has no leading break.
                    if (!TextUtils.isEmpty(content)){
                        content.append("\n");
                    }
                    content.append(ResourcesUtils.getString2(R.string.reserveHandlebarTxt));
                    content.append(" / ");
                    content.append(ReserveUtils.getLevelText(result.getHeatHandleBarPara().getLevel()));
                }
            }
            mTvDetailedContent.setText(content);
            mTvDurationTime.setText(minute + ResourcesUtils.getString2(R.string.minutesTxt));
            // Hour and minute are joined as plain numbers after the formatted weekdays, so 7 and
            // 30 give "7:30".
            String text = ReserveUtils.formatWeekDays(result.getAppointment().getPeriod()) + " "
                    + result.getAppointment().getHour() + ":" + result.getAppointment().getMin();
            mTvRepeatContent.setText(text);
        }
    }

}
