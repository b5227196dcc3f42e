/*
 * Row of equal-width wheels for picking a date and time, limited to an optional start and end
 * timestamp. The order of calls matters: setTimeRange or its setters, then setTimeType, then
 * createWheels, which fills year through second with the current clock and builds one wheel per
 * requested type in list order. Each wheel's bounds depend on the fields selected above it,
 * because isSameFormat compares a limit with getTime(), which is built from those fields. When a
 * wheel changes, its listener stores the value and rebuilds every lower wheel that exists, so for
 * example picking a new year recomputes months, days, hours, minutes and seconds. getTime turns
 * the shared fields into milliseconds.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.uikit.widget.pickerview.adapter.ArrayWheelAdapter;
import com.raltarex.motor.lib.uikit.widget.pickerview.adapter.NumericWheelAdapter;
import com.raltarex.motor.lib.uikit.widget.wheelview.listener.OnItemSelectedListener;
import com.raltarex.motor.lib.uikit.widget.wheelview.view.WheelView;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 功能:对WheelView进行了塑封
 */
public class CustomWheelTime extends LinearLayout {

    /**
     * Each constant maps to one wheel in createWheels; MONTH and MONTH_LANGUAGE share the same
     * month wheel and are rejected together by setTimeType.
     */
    public enum Type {
        YEAR, //年
        MONTH, //月(阿拉伯数字）
        MONTH_LANGUAGE, //月(多语言)
        DAY, //日
        HOUR, //时
        MIN, //分
        SEC //秒
    }

    /**
     * Gravity for the text inside each wheel; the layout's own gravity is always set to CENTER in
     * initAttributes.
     */
    public int gravity;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public int dividerWidth;
    public int textSize;
    public float lineSpacingMultiplier = 1.6F;

    /**
     * Currently selected values, shared by all wheels; month is 1-based and hour uses the 0–23
     * scale.
     */
    public int year, month, day, hour, min, sec;
    public int minYear = 1900, maxYear = 2100;
    /**
     * Zero means no bound: isSameFormat returns false for non-positive times, so an unset limit
     * never narrows any wheel.
     */
    public long startTime, endTime;
    /**
     * Set by setTimeType and passed to setMonthData to choose localized names over numbers.
     */
    public boolean monthLanguage = false;

    public WheelView monthView, dayView, hourView, minView, secView;
    public List<Type> timeTypes;
    /**
     * Created by setTimeType, so createWheels can only add to it after a valid type list has been
     * set.
     */
    public List<WheelView> wheelViews;

    /**
     * Compared with String.valueOf(month), so month must be the 1-based number; any month in
     * neither list is treated as February.
     */
    public static final List longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
    public static final List shortMonths = Arrays.asList("4", "6", "9", "11");

    /**
     * Gravity is set before initAttributes so that, with no XML attributes, wheels still center
     * their text.
     */
    public CustomWheelTime(Context context) {
        super(context);
        gravity = Gravity.CENTER;
        initAttributes(context, null);
    }

    public CustomWheelTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gravity = Gravity.CENTER;
        initAttributes(context, attrs);
    }

    public CustomWheelTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gravity = Gravity.CENTER;
        initAttributes(context, attrs);
    }

    public CustomWheelTime(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gravity = Gravity.CENTER;
        initAttributes(context, attrs);
    }

    /**
     * Builds a wheel from the styling fields as they are at call time, so styling changed later
     * only affects wheels made by a later createWheels.
     */
    private WheelView getWheelView() {

        WheelView v = new WheelView(getContext());
        // Zero width with weight 1 makes all wheels share the row width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        v.setGravity(gravity);
        v.setTextColorOut(textColorOut);
        v.setTextColorCenter(textColorCenter);
        v.setDividerColor(dividerColor);
        v.setDividerWidth(dividerWidth);
        v.setTextSize(textSize);
        v.setLineSpacingMultiplier(lineSpacingMultiplier);
        v.setLayoutParams(params);
        v.setCyclic(false);

        return v;
    }

    /**
     * @param startTime 开始时间
     * @param endTime   结束时间  不能小于开始时间
     */
    public void setTimeRange(long startTime, long endTime) {
        // The start is validated against whatever end is already stored, then the new end is
        // validated against the new start.
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * 设置时间范围的起始时间
     *
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        // The check only runs once an end is stored; an equal start and end is allowed.
        if (this.endTime != 0 && startTime > this.endTime) {
            throw new IllegalArgumentException("startTime must be less than endTime");
        }
        this.startTime = startTime;
        // Only the year of the limit is kept here; month, day and time bounds are computed later
        // by each wheel from startTime itself.
        minYear = DateTimeUtils.formatTimeAsInt(startTime, "yyyy");
    }

    /**
     * 设置时间范围的结束时间
     *
     * @param endTime 结束时间
     */
    public void setEndTime(long endTime) {
        // The check only runs once a start is stored; an equal end and start is allowed.
        if (this.startTime != 0 && endTime < this.startTime) {
            throw new IllegalArgumentException("endTime must be greater than startTime");
        }
        this.endTime = endTime;
        maxYear = DateTimeUtils.formatTimeAsInt(endTime, "yyyy");
    }

    /**
     * 设置时间类型
     * */
    public void setTimeType(List<Type> times) {
        // A null or empty list leaves the previous types and wheel list unchanged.
        if (times == null || times.isEmpty())
            return;
        // Duplicates are dropped while the first occurrence keeps its position, so [YEAR, MONTH,
        // YEAR] becomes [YEAR, MONTH].
        List<Type> list = times.stream().distinct().collect(Collectors.toList());
        if (list.isEmpty())
            return;
        boolean month = list.contains(Type.MONTH);
        boolean month_language = monthLanguage = list.contains(Type.MONTH_LANGUAGE);
        // Numeric and localized months cannot both appear; the conflict is logged and the earlier
        // type list stays in place.
        if (month && month_language) {
            LogUtils.log("month and month_language cannot be used at the same time");
            return;
        }
        // A fresh list is made here, not in createWheels, so wheels from a previous createWheels
        // remain in it.
        wheelViews = new ArrayList<>();
        timeTypes = list;
    }

    /**
     * 创建滚动view
     */
    public void createWheels() {

        // 清除之前的控件
        removeAllViews();
        // Without setTimeType nothing is built, and the views removed above are not replaced.
        if (timeTypes == null) {
            return;
        }
        // Every selection restarts from the current clock; each wheel setter then pulls its value
        // into range.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        sec = calendar.get(Calendar.SECOND);

        // Types are handled in list order and a lower wheel's bounds read the fields above it, so
        // the list should run from larger to smaller units for the bounds to be right at build
        // time.
        for (Type t : timeTypes) {
            WheelView wheel = getWheelView();
            // The type tag lets callers tell the wheels apart later.
            wheel.setTag(t);
            switch (t) {
                case YEAR: {
                    setYearData(wheel);
                }
                break;
                case MONTH:
                // Both month types fill the same monthView; monthLanguage picks names or numbers.
                case MONTH_LANGUAGE: {
                    monthView = wheel;
                    setMonthData(monthView, monthLanguage);
                }
                break;
                case DAY: {
                    dayView = wheel;
                    setDayData(dayView);
                }
                break;
                case HOUR: {
                    hourView = wheel;
                    setHourData(hourView);
                }
                break;
                case MIN: {
                    minView = wheel;
                    setMinData(minView);
                }
                break;
                case SEC: {
                    secView = wheel;
                    setSecData(secView);
                }
                break;
                default: {
                    break;
                }
            }
            // Added after the switch so the wheel is tracked and shown for every type, including
            // DEFAULT.
            wheelViews.add(wheel);
            addView(wheel);
        }

    }

    /**
     * Items run from minYear to maxYear, so a wheel index is the year minus minYear.
     */
    private void setYearData(WheelView yearView) {
        yearView.setAdapter(new NumericWheelAdapter(minYear, maxYear));

        // Clamps the selection into range: with minYear 2000 and maxYear 2030, year 2040 becomes
        // 2030 and is shown at index 30.
        year = Math.max(minYear, Math.min(maxYear, year));
        yearView.setCurrentItem(year - minYear);


        // Rebuilds every lower wheel so their bounds follow the new year, since start and end
        // months and days only apply within the matching year.
        yearView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                year = i + minYear;

                if (monthView != null) {
                    setMonthData(monthView, monthLanguage);
                }
                if (dayView != null) {
                    setDayData(dayView);
                }
                if (hourView != null) {
                    setHourData(hourView);
                }
                if (minView != null) {
                    setMinData(minView);
                }
                if (secView != null) {
                    setSecData(secView);
                }

            }
        });
    }

    /**
     * Day count comes from the month length and leap-year rule, then is narrowed when the selected
     * year and month match the start or end limit.
     */
    private void setDayData(WheelView dayView) {
        //判断大小月及是否闰年,用来确定"日"的数据
        int _maxDay = 0;
        int startDay = 1;
        int _year = year;
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not because it is divisible by 100
        // but not by 400.
        boolean isLeapYear = _year % 4 == 0 && _year % 100 != 0 || _year % 400 == 0;
        if (longMonths.contains(String.valueOf(month))) {
            _maxDay = 31;
        } else if (shortMonths.contains(String.valueOf(month))) {
            _maxDay = 30;
        } else {
            if (isLeapYear)
                _maxDay = 29;
            else
                _maxDay = 28;
        }
        // A day past the new month's length returns to 1, so switching from 31 January to April
        // selects day 1.
        if (day > _maxDay) {
            day = startDay;
        }
        // Within the end limit's own month the last day is the limit's day, so an end on the 15th
        // gives days up to 15.
        if (isSameFormat(endTime, "yyyy-MM")) {
            _maxDay = DateTimeUtils.formatTimeAsInt(endTime, "dd");
        }
        // Within the start limit's own month the first day is the limit's day; with a start on the
        // 10th and an end on the 15th the wheel shows 10 to 15.
        if (isSameFormat(startTime, "yyyy-MM")) {
            startDay = DateTimeUtils.formatTimeAsInt(startTime, "dd");
        }
        dayView.setAdapter(new NumericWheelAdapter(startDay, _maxDay));
        // Second clamp after the limits apply, so the selected index is never negative or past the
        // list.
        if (day > _maxDay || day < startDay) {
            day = startDay;
        }

        dayView.setCurrentItem(day - startDay);

        // Captured so the listener maps an index back to a day with the offset this adapter was
        // built with; it hides the field of the same name.
        final int min = startDay;

        dayView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                day = i + min;
                if (hourView != null) {
                    setHourData(hourView);
                }
                if (minView != null) {
                    setMinData(minView);
                }
                if (secView != null) {
                    setSecData(secView);
                }
            }

        });
    }

    /**
     * Public so the month wheel can be refilled from outside; like the other setters it needs year
     * set first, because its limits compare against getTime().
     */
    public final void setMonthData(WheelView monthView, boolean isMonthLanguage) {

        int _maxMonth = 12;
        int _minMonth = 1;

        // When the selected year equals the end's year, months stop at the end's month; likewise
        // they start at the start's month.
        if (isSameFormat(endTime, "yyyy")) {
            _maxMonth = DateTimeUtils.formatTimeAsInt(endTime, "MM");
        }
        if (isSameFormat(startTime, "yyyy")) {
            _minMonth = DateTimeUtils.formatTimeAsInt(startTime, "MM");
        }
        // The localized names are sliced to the same range as the numeric adapter, so index i
        // means month _minMonth + i either way.
        if (isMonthLanguage) {
            String[] months = new String[]{
                    ResourcesUtils.getString2(R.string.januaryTxt), ResourcesUtils.getString2(R.string.februaryTxt),
                    ResourcesUtils.getString2(R.string.marchTxt), ResourcesUtils.getString2(R.string.aprilTxt),
                    ResourcesUtils.getString2(R.string.mayTxt), ResourcesUtils.getString2(R.string.juneTxt),
                    ResourcesUtils.getString2(R.string.julyTxt), ResourcesUtils.getString2(R.string.augustTxt),
                    ResourcesUtils.getString2(R.string.septemberTxt), ResourcesUtils.getString2(R.string.octoberTxt),
                    ResourcesUtils.getString2(R.string.novemberTxt), ResourcesUtils.getString2(R.string.decemberTxt)
            };
            List<String> list = Arrays.asList(months);
            List<String> list2 = new ArrayList<>();

            // With a start month of 3 and an end month of 6 the list holds the names at positions
            // 2 to 5, March to June, and month 5 shows at index 2.
            if (_maxMonth == _minMonth) {
                list2.add(list.get(_minMonth - 1));
            } else {
                for (int i = _minMonth - 1; i < _maxMonth; i++) {
                    list2.add(list.get(i));
                }
            }
            monthView.setAdapter(new ArrayWheelAdapter<>(list2));
        } else {
            monthView.setAdapter(new NumericWheelAdapter(_minMonth, _maxMonth));
        }

        // An out-of-range month falls back to the first allowed month.
        if (month > _maxMonth || month < _minMonth) {
            month = _minMonth;
        }
        monthView.setCurrentItem(month - _minMonth);

        // Holds this adapter's offset for the listener, hiding the field of the same name.
        final int min = _minMonth;

        // Changing month rebuilds days, then hours, minutes and seconds, since each may now fall
        // inside or outside the limit's month.
        monthView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

                month = i + min;
                if (dayView != null) {
                    setDayData(dayView);
                }
                if (hourView != null) {
                    setHourData(hourView);
                }
                if (minView != null) {
                    setMinData(minView);
                }
                if (secView != null) {
                    setSecData(secView);
                }
            }
        });
    }


    /**
     * Hours are limited only on the limit's own day; the slash pattern is applied to both times
     * being compared, so the separator does not affect the result.
     */
    private void setHourData(WheelView hourView) { //时

        int startHour = 0, endHour = 23;
        // getTime() here uses the selected year, month and day, so this matches only when they
        // equal the start's date.
        if (isSameFormat(startTime, "yyyy/MM/dd")) {
            startHour = DateTimeUtils.formatTimeAsInt(startTime, "HH");
        }
        if (isSameFormat(endTime, "yyyy/MM/dd")) {
            endHour = DateTimeUtils.formatTimeAsInt(endTime, "HH");
        }
        hourView.setAdapter(new NumericWheelAdapter(startHour, endHour));
        // An hour outside the range moves to the first allowed hour.
        if (hour < startHour || hour > endHour) {
            hour = startHour;
        }
        hourView.setCurrentItem(hour - startHour);

        final int min = startHour;

        hourView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                hour = i + min;
                if (minView != null) {
                    setMinData(minView);
                }
                if (secView != null) {
                    setSecData(secView);
                }
            }

        });
    }

    /**
     * The field min is read and written here as the selected minute; minutes are limited only
     * within the limit's own hour.
     */
    private void setMinData(WheelView minView) {
        int startMin = 0, endMin = 59;

        // The pattern stops at the hour, so only the same date and hour as the limit narrows the
        // minutes.
        if (isSameFormat(startTime, "yyyy-MM-dd HH")) {
            startMin = DateTimeUtils.formatTimeAsInt(startTime, "mm");
        }
        if (isSameFormat(endTime, "yyyy-MM-dd HH")) {
            endMin = DateTimeUtils.formatTimeAsInt(endTime, "mm");
        }

        // Clamped before the adapter is set; the index min - startMin is then always within the
        // new list.
        if (min < startMin || min > endMin) {
            min = startMin;
        }
        minView.setAdapter(new NumericWheelAdapter(startMin, endMin));
        minView.setCurrentItem(min - startMin);

        final int startTime = startMin;

        minView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                min = i + startTime;
                if (secView != null) {
                    setSecData(secView);
                }
            }
        });

    }

    /**
     * Seconds are limited only within the limit's own minute; this is the last wheel, so its
     * listener only stores the value.
     */
    private void setSecData(WheelView secView) {
        int startSec = 0, endSec = 59;
        if (isSameFormat(startTime, "yyyy/MM/dd HH:mm")) {
            startSec = DateTimeUtils.formatTimeAsInt(startTime, "ss");
        }
        if (isSameFormat(endTime, "yyyy/MM/dd HH:mm")) {
            endSec = DateTimeUtils.formatTimeAsInt(endTime, "ss");
        }

        if (sec < startSec || sec > endSec) {
            sec = startSec;
        }

        secView.setAdapter(new NumericWheelAdapter(startSec, endSec));
        secView.setCurrentItem(sec - startSec);

        final int startTime = startSec;

        // Uses the captured start so index 0 maps to startSec.
        secView.setOnItemSelectedListener(i -> sec = i + startTime);
    }

    /**
     * Builds the time from the shared fields rather than from the wheels, so it is also what
     * isSameFormat compares against while wheels are being built.
     */
    public long getTime() {
        // Year, month and day have fallbacks because 0 is not a valid value for them; hour, minute
        // and second can legitimately be 0.
        String _year = String.valueOf(year != 0 ? year : 1900);
        String _month = String.valueOf(month != 0 ? month : 1);
        String _day = String.valueOf(day != 0 ? day : 1);
        String _hour = String.valueOf(hour);
        String _min = String.valueOf(min);
        String _sec = String.valueOf(sec);
        // The parts are not zero-padded, so 5 March 2024 at 7:04:09 becomes "2024-3-5 7:4:9"
        // before it is parsed with the padded pattern.
        String dateStr = _year + "-" + _month + "-" + _day + " " + _hour + ":" + _min + ":" + _sec;
        return DateTimeUtils.parseDateToMillis(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Called from every constructor; without attributes only the row settings and the 18 text size
     * are applied, and the color and divider fields stay 0.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // 默认 居中显示
        setGravity(Gravity.CENTER);

        setOrientation(LinearLayout.HORIZONTAL);

        // Default used both without attributes and as the fallback when the text size attribute is
        // missing.
        textSize = 18;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomWheelTime, 0, 0);

            // Replaces the CENTER set in the constructor when the attribute is present.
            gravity = a.getInt(R.styleable.CustomWheelTime_wheel_time_gravity, Gravity.CENTER);

            textColorOut = a.getColor(R.styleable.CustomWheelTime_wheel_time_textColorOut, ResourcesUtils.getColor2(R.color.text_sub_color_weak));
            textColorCenter = a.getColor(R.styleable.CustomWheelTime_wheel_time_textColorCenter, ResourcesUtils.getColor2(R.color.text_main_color));
            dividerColor = a.getColor(R.styleable.CustomWheelTime_wheel_time_dividerColor, ResourcesUtils.getColor2(R.color.clr_transparent));

            dividerWidth = a.getDimensionPixelSize(R.styleable.CustomWheelTime_wheel_time_dividerWidth, 2);

            // Read as a pixel offset, so the value handed to each wheel is in pixels when it comes
            // from XML, while the default 18 is passed as is.
            textSize = a.getDimensionPixelOffset(R.styleable.CustomWheelTime_wheel_time_textSize, textSize);

            lineSpacingMultiplier = a.getFloat(R.styleable.CustomWheelTime_wheel_time_lineSpacingMultiplier, lineSpacingMultiplier);
            a.recycle();
        }
    }

    /**
     * 判断指定的时间戳是否与当前时间（`getTime()`）具有相同的指定格式表示。
     * @param time 时间戳，以毫秒为单位。
     * @param format 时间格式。
     * @return 如果指定的时间戳与当前时间具有相同的指定格式表示，则返回 true；否则返回 false。
     */
    public final boolean isSameFormat(long time, String format) {
        // A non-positive time means the limit is unset and never matches, which is how unset
        // bounds leave wheels at their full range.
        if (time <= 0L || TextUtils.isEmpty(format))
            return false;
        String format1 = DateTimeUtils.formatTime(time, format);
        if (TextUtils.isEmpty(format))
            return false;
        // The result depends on the fields at the moment of the call, so it changes as higher
        // wheels change their selection.
        String format2 = DateTimeUtils.formatTime(getTime(), format);
        return TextUtils.equals(format1, format2);
    }



}
