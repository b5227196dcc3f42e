/*
 * Drives a form for creating or editing an electronic fence: its name, which crossings raise an
 * alarm, the shape size and a half-hour alarm window. ButterKnife binds the views in the
 * constructor. Listeners then keep the public size and time fields in step with the seek bars and
 * send each shape change to the map fragment through setRectangle or setRound. bindFence loads a
 * saved ElectronicFenceBean into the widgets and moves the map, and the getters read the current
 * values back. Distance bars hold each size minus one, and time positions count half hours from 0
 * to 48.
 */
package com.raltarex.motor.motorcycle.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.base.group.map.fragment.FenceAddMapFragment;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.GpsUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.entity.ElectronicFenceBean;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DefaultLifecycleObserver so onDestroy can unbind the views, which happens only once
 * the card is added to an owner's lifecycle.
 */
public class FenceCardView implements DefaultLifecycleObserver {
    @BindView(R2.id.et_electronic_fence_name)
    EditText mEtFenceName;
    @BindView(R2.id.cb_electronic_fence_alarm_type_in)
    CheckBox mAlarmTypeIn;
    @BindView(R2.id.cb_electronic_fence_alarm_type_out)
    CheckBox mAlarmTypeOut;

    @BindView(R2.id.ll_electronic_fence_add_rectangle)
    View mLlRectangle;
    @BindView(R2.id.ll_electronic_fence_add_circle)
    View mLlCircle;
    @BindView(R2.id.seek_bar_fence_length)
    RangeSeekBar mSbFenceWidth;
    @BindView(R2.id.tv_electronic_fence_add_length_content)
    TextView mTvFenceLengthContent;
    @BindView(R2.id.seek_bar_fence_width)
    RangeSeekBar mSbFenceHight;
    @BindView(R2.id.tv_electronic_fence_add_width_content)
    TextView mTvFenceWidthContent;
    @BindView(R2.id.seek_bar_fence_radius)
    RangeSeekBar mSbFenceRadius;
    @BindView(R2.id.tv_electronic_fence_add_radius_content)
    TextView mTvFenceRadiusContent;

    @BindView(R2.id.tv_electronic_fence_add_alarm_time_content)
    TextView mTvFenceTimeContent;
    @BindView(R2.id.double_slide_seek_bar_alarm)
    RangeSeekBar mTimeSlideSeekBar;
    /**
     * Holds the result of ButterKnife.bind; onDestroy nulls it, so a later onDestroy skips
     * unbinding.
     */
    public Unbinder unbinder;
    /**
     * Written only by applyShape; true means the circle controls are shown and a circle is drawn
     * on the map.
     */
    public boolean circle;
    /**
     * Sizes are whole kilometres, as the labels show, and start at 3; each seek bar stores its
     * value minus one, so 3 is progress 2.
     */
    public int rectangleWidth = 3;
    public int rectangleHeight = 3;
    public int radius = 3;
    /**
     * Last accepted slider values; when the thumbs come closer than one step, these tell which
     * thumb stayed put.
     */
    public float timeStart, timeEnd;
    /**
     * Half-hour indexes of the alarm window: 0 to 48 spans the whole day, which is the case
     * isAllDay tests.
     */
    public int startTime = 0;
    public int endTime = 48;
    public final FenceAddMapFragment mapFragment;

    /**
     * mapFragment is assigned before initViews so the listeners installed there can reach it.
     */
    public FenceCardView(View view, FenceAddMapFragment mapFragment) {
        unbinder = ButterKnife.bind(this, view);
        this.mapFragment = mapFragment;
        initViews();
    }

    /**
     * Returns the trimmed text, so a name made only of spaces comes back as an empty string.
     */
    public String getFenceName() {
        return mEtFenceName.getText().toString().trim();
    }

    public int getRectangleWidth() {
        return rectangleWidth;
    }

    /**
     * Adds "IN" then "OUT" for the ticked boxes; the check listeners stop a user from unticking
     * the last ticked box.
     */
    public List getAlarmTypes() {
        List<String> types = new ArrayList<>();
        if (mAlarmTypeIn.isChecked()) {
            types.add("IN");
        }
        if (mAlarmTypeOut.isChecked()) {
            types.add("OUT");
        }
        return types;
    }

    public int getRectangleHeight() {
        return rectangleHeight;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Installs listeners in this order: alarm-type boxes, then the distance bars, then the time
     * bar.
     */
    public final void initViews() {
        setAlarmTypeListeners();
        setupDistanceSeekBars();
        setupTimeSeekBar();
    }

    public final void setAlarmTypeListeners() {
        mAlarmTypeIn.setOnCheckedChangeListener(this::onAlarmTypeInChecked);
        mAlarmTypeOut.setOnCheckedChangeListener(this::onAlarmTypeOutChecked);
    }

    public final void onAlarmTypeInChecked(CompoundButton buttonView, boolean isChecked) {
        // 如果当前选中，但另一个未选中，则阻止用户取消当前选中
        if (!isChecked && !mAlarmTypeOut.isChecked()) {
            // setChecked(true) re-enters this listener with isChecked true, which passes through
            // without acting.
            mAlarmTypeIn.setChecked(true);
        }
    }

    public final void onAlarmTypeOutChecked(CompoundButton buttonView, boolean isChecked) {
        // 如果当前选中，但另一个未选中，则阻止用户取消当前选中
        if (!isChecked && !mAlarmTypeIn.isChecked()) {
            // Same re-entry as the IN box: the second call sees isChecked true and does nothing.
            mAlarmTypeOut.setChecked(true);
        }
    }

    /**
     * 初始化距离选中值
     */
    public final void setupDistanceSeekBars() {
        // Progress is set before any listener is attached, so these start values never reach the
        // map here.
        mSbFenceWidth.setProgress(rectangleWidth - 1);
        mSbFenceHight.setProgress(rectangleHeight - 1);
        mSbFenceRadius.setProgress(radius - 1);
        // Each subclass first lets the base listener write the "N km" label, then stores leftValue
        // + 1 and redraws; for example leftValue 4.0 stores 5.
        mSbFenceWidth.setOnRangeChangedListener(new OnDistanceChangeListener(mTvFenceLengthContent) {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                super.a(view, leftValue, rightValue, isFromUser);
                rectangleWidth = (int) (leftValue + 1);
                // Both rectangle bars redraw with both stored sizes, so the size not being dragged
                // keeps its last value.
                mapFragment.setRectangle(rectangleWidth, rectangleHeight);
            }
        });
        mSbFenceHight.setOnRangeChangedListener(new OnDistanceChangeListener(mTvFenceWidthContent) {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                super.a(view, leftValue, rightValue, isFromUser);
                rectangleHeight = (int) (leftValue + 1);
                mapFragment.setRectangle(rectangleWidth, rectangleHeight);
            }
        });
        mSbFenceRadius.setOnRangeChangedListener(new OnDistanceChangeListener(mTvFenceRadiusContent) {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                super.a(view, leftValue, rightValue, isFromUser);
                radius = (int) (leftValue + 1);
                // A radius change redraws only the circle, leaving the rectangle sizes as they
                // are.
                mapFragment.setRound(radius);
            }
        });
    }

    public final void setupTimeSeekBar() {
        // Keeps the two thumbs at least one half-hour step apart and turns the accepted range into
        // the label text.
        mTimeSlideSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void a(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int minInt = (int) min;
                int maxInt = (int) max;
                // Values are truncated to ints first, so 10.0 and 10.9 both count as a gap of zero
                // steps.
                if (maxInt - minInt < 1) {
                    //两个滑块间隔小于一格时 保持未移动的一端 把另一端重置为相隔一格
                    if (timeStart == minInt) {
                        mTimeSlideSeekBar.q(timeStart, Math.min(timeStart + 1, mTimeSlideSeekBar.getMaxProgress()));
                    } else {
                        mTimeSlideSeekBar.q(Math.max(timeEnd - 1, mTimeSlideSeekBar.getMinProgress()), timeEnd);
                    }
                } else {
                    // Only a range at least one step wide is stored, and the getters read these
                    // int copies.
                    timeStart = min;
                    timeEnd = max;
                    startTime = minInt;
                    endTime = maxInt;
                    // The full span shows the all-day text instead of 00:00-24:00.
                    if(min == 0 && max == 48) {
                        mTvFenceTimeContent.setText(ResourcesUtils.getString2(R.string.allDayTxt));
                    } else {
                        mTvFenceTimeContent.setText(String.format("%s-%s",
                                formatTime(min),
                                formatTime(max)
                        ));
                    }
                }
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
            }
        });
        // Runs after the listener is attached, with 0 and 48, matching the startTime and endTime
        // defaults.
        mTimeSlideSeekBar.q(0F, 48F);
    }


    /**
     * Turns a half-hour index into HH:mm: an even index gives :00, an odd one :30, and the hour is
     * index / 2. For example 23 gives 11:30 and 48 gives 24:00.
     */
    public String formatTime(float position) {
        int realPosition = (int) position;
        String timeEndString;
        int flag = (realPosition + 2) % 2;
        if (flag == 0) {
            timeEndString = ":00";
        } else {
            timeEndString = ":30";
        }
        int startHour = realPosition / 2;
        return String.format("%02d", startHour) + timeEndString;
    }

    /**
     * Maps HH:mm back to a half-hour index, counting one extra step for minutes of 30 or more:
     * 11:30 and 11:45 both give 23, and 11:15 gives 22. A failed parse or a null date returns -1.
     */
    public int parseTimeToHalfHour(String timeStr) {
        try {
            Date date = DateTimeUtils.parseDate(timeStr, "HH:mm");
            if (date != null) {
                int hour = date.getHours();
                int minute = date.getMinutes();
                return hour * 2 + (minute == 0 ? 0 : minute / 30);
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public boolean isAllDay() {
        return startTime == 0 && endTime == 48;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * A null fence leaves the form untouched. Otherwise it restores the time window, alarm types,
     * shape, map centre and sizes, in that order.
     */
    public void bindFence(ElectronicFenceBean fence) {
        if (fence == null) {
            return;
        }

        mEtFenceName.setText(TextUtils.isEmpty(fence.getName()) ? "" : fence.getName());
        if (fence.isMonitorAllDay()) {
            mTimeSlideSeekBar.q(0, 48);
        } else {
            String startTime = fence.getMonitorStartTime();
            String endTime = fence.getMonitorEndTime();
            int start = parseTimeToHalfHour(startTime);
            int end = parseTimeToHalfHour(endTime);         // 把一小时分为两部分，如 11:30 是 23，小时加分钟
            // A start of -1 becomes 0, and an end of 0 or -1 becomes 48; for example "08:00" and
            // an unparsable end give 16 and 48.
            mTimeSlideSeekBar.q(Math.max(start, 0), end > 0 ? end : 48);
        }
        List<String> monitorTypes = fence.getMonitorTypes();
        if (monitorTypes != null && !monitorTypes.isEmpty()) {
            // The listeners are removed while restoring so the keep-one-ticked rule cannot re-tick
            // a box the saved fence leaves clear, then reattached. A null or empty list leaves
            // both boxes as they were.
            mAlarmTypeIn.setOnCheckedChangeListener(null);
            mAlarmTypeOut.setOnCheckedChangeListener(null);
            mAlarmTypeIn.setChecked(monitorTypes.contains("IN"));   // 设置是否选中
            mAlarmTypeOut.setChecked(monitorTypes.contains("OUT"));
            setAlarmTypeListeners();
        }
        // Only the type "POINT" gives a circle; any other value, including null, gives a
        // rectangle.
        boolean isCircle = TextUtils.equals(fence.getType(), "POINT");

        // applyShape draws with the sizes stored now, before the seek bars below are set to the
        // fence's sizes.
        applyShape(isCircle);
        if (!TextUtils.isEmpty(fence.getCenterAddress())) {
            mapFragment.setCenterAddress(fence.getCenterAddress());
        }

        // 经纬度为空时不移动地图中心
        if (fence.getCenterLatitude() != null && fence.getCenterLongitude() != null) {
            double latitude = fence.getCenterLatitude();
            double longitude = fence.getCenterLongitude();
            // In debug mode WGS84 coordinates become GCJ-02; otherwise GCJ02 coordinates become
            // WGS84. Any other coordinate system passes through unchanged, with index 0 of the
            // result as latitude and 1 as longitude.
            if (AppConfigUtils.getInstance().isDebugMode()) {
                if (TextUtils.equals(fence.getGeoCoordSys(), "WGS84") ) {
                    double[] location2purpose = GpsUtils.wgsToGcj(latitude, longitude);
                    latitude = location2purpose[0];
                    longitude = location2purpose[1];
                }
            } else {
                if (TextUtils.equals(fence.getGeoCoordSys(), "GCJ02")) {
                    double[] location2purpose = GpsUtils.gcjToWgs(latitude, longitude);
                    latitude = location2purpose[0];
                    longitude = location2purpose[1];
                }
            }
            mapFragment.moveCenter(latitude, longitude);
        }

        if (isCircle) {
            // Fence sizes are scaled by 0.001, minus one for the progress offset and floored at 0;
            // for example 5000 gives progress 4, which is 5 under the value + 1 rule.
            mSbFenceRadius.setProgress(Math.max(fence.getRadius() * 0.001F - 1F, 0F));
        } else {
            mSbFenceWidth.setProgress(Math.max(fence.getWidth() * 0.001F - 1F, 0F));
            mSbFenceHight.setProgress(Math.max(fence.getHeight() * 0.001F - 1F, 0F));
        }
    }

    /**
     * Stores the shape, shows only the matching size controls and redraws the map from the stored
     * sizes.
     */
    public void applyShape(boolean isCircle) {
        this.circle = isCircle;
        mLlRectangle.setVisibility(isCircle ? View.GONE : View.VISIBLE);
        mLlCircle.setVisibility(isCircle ? View.VISIBLE : View.GONE);
        if (isCircle) {
            mapFragment.setRound(radius);
        } else {
            mapFragment.setRectangle(rectangleWidth, rectangleHeight);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Unbinds only once; the unbinder is nulled afterwards so repeat calls do nothing.
        LogUtils.log("BaseIovView onDestroy()：" + getClass().getSimpleName());
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Base range listener for the distance bars: it only writes the label, and the subclasses in
     * setupDistanceSeekBars call it first.
     */
    public static class OnDistanceChangeListener implements OnRangeChangedListener {
        public TextView textView;

        public OnDistanceChangeListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // leftValue is offset by one and truncated, so 2.7 shows "3km".
            textView.setText((int) (leftValue + 1) + "km");
        }

        @Override
        public void b(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void c(RangeSeekBar view, boolean isLeft) {
        }
    }

}
