/*
 * Parses date strings into Date objects or epoch milliseconds, and formats epoch times or the
 * current time with caller-supplied SimpleDateFormat patterns. Formatting goes through
 * getDateFormat's per-thread instance, and every formatting call re-applies its own pattern to
 * that instance first, so no call depends on the pattern a previous call left behind. Parsing and
 * getCurrentYear build a fresh formatter on each call instead. Parse and integer-conversion
 * failures are logged and turned into sentinel returns rather than thrown.
 */
package com.raltarex.motor.lib.utils;

import android.text.TextUtils;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Created lazily by getDateFormat under double-checked locking; volatile so other threads see
     * the fully built ThreadLocal.
     */
    public static volatile ThreadLocal<SimpleDateFormat> dateFormatHolder;

    /**
     * 日期String转换为Date
     *
     * @param dateStr     日期String
     * @param datePattern 日期格式化字符串 {@link SimpleDateFormat#applyPattern(String)};
     * @return 转换的结果
     */
    public static Date parseDate(String dateStr, String datePattern) {
        // Null and empty strings return null without building a formatter; parse errors, including
        // a null or invalid pattern, are caught and also yield null.
        if (TextUtils.isEmpty(dateStr)) return null;
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        }
        return date;
    }

    /**
     * 日期String转换为毫秒
     *
     * @param dateString  日期String
     * @param datePattern 日期格式化字符串 {@link SimpleDateFormat#applyPattern(String)};
     * @return 转换的结果
     */
    public static long parseDateToMillis(String dateString, String datePattern) {
        // Returns 0 both for empty input and for a failed parse, so a result of 0 cannot be told
        // apart from the epoch itself.
        if (TextUtils.isEmpty(dateString)) return 0;
        long date = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            date = sdf.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        }
        return date;
    }

    /**
     * 获取当前日期时间（格式：yyyy-MM-dd HH:mm:ss）
     *
     * @return 格式化后的当前日期时间
     */
    public static String getCurrentDateTime() {
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 按给定格式格式化当前时间。
     *
     * @param patterns 日期格式化 {@link SimpleDateFormat#applyPattern(String)}
     * @return 返回给定格式的时期字符串
     */
    public static String formatCurrentTime(String patterns) {
        SimpleDateFormat dateFormat = getDateFormat();
        // Changes the pattern of this thread's shared instance; the new pattern stays on it until
        // the next applyPattern.
        dateFormat.applyPattern(patterns);
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * 日期格式化
     *
     * @param timeMillis 时间戳
     * @param patterns   格式化字符串
     * @return 返回给定格式的时期字符串
     */
    public static String formatTime(long timeMillis, String patterns) {
        return formatTimeMillis(timeMillis, patterns);
    }

    /**
     * 每个线程复用一个 SimpleDateFormat。
     *
     * @return 返回 SimpleDateFormat 实例
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormatHolder == null) {
            synchronized (DateTimeUtils.class) {
                if (dateFormatHolder == null) {
                    dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        public SimpleDateFormat initialValue() {
                            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        }
                    };
                }
            }
        }
        return dateFormatHolder.get();
    }

    /**
     * 日期格式化，并返回格式化后的 int 值。
     *
     * @param timeMillis 时间戳
     * @param patterns   给定日期格式化字符串
     * @return 返回日期格式化后的 int 值
     */
    public static int formatTimeAsInt(long timeMillis, String patterns) {
        // Example: pattern "HHmm" at 09:05 gives "0905", which parses to 905; a pattern with
        // separators such as "HH:mm" fails to parse and returns -1.
        String timeStr = formatTimeMillis(timeMillis, patterns);
        try {
            return Integer.valueOf(timeStr);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return -1;
    }

    public static long toMillis(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // Uses the default time zone; MONTH is zero-based (0 is January), and the calendar is
        // lenient by default, so out-of-range fields roll over, e.g. month 12 becomes January of
        // year + 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }

    /**
     * @param timeMillis 时间戳
     * @param patterns   日期格式化字符串
     * @return 返回给定格式的日期字符串
     */
    public static String formatTimeMillis(long timeMillis, String patterns) {
        SimpleDateFormat dateFormat = getDateFormat();
        dateFormat.applyPattern(patterns);
        return dateFormat.format(new Date(timeMillis));
    }
}
