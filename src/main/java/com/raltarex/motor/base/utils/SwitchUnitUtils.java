/*
 * Converts distances held in kilometres to the user's chosen unit and formats them for display.
 * The choice is an int kept in shared preferences and loaded once by the singleton's constructor:
 * 0 means kilometres and 1 means miles. The formatting methods convert first, then print with at
 * most two decimals, and can append the unit label.
 */
package com.raltarex.motor.base.utils;

import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

public class SwitchUnitUtils {
    public static SwitchUnitUtils instance;

    /**
     * Shared pattern with at most two fractional digits and no trailing zeros: 6.2 prints as "6.2"
     * and 10.0 as "10".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    //默认公制
    public int unit = 0;

    public SwitchUnitUtils() {
        unit = TXSharedPreferencesUtils.getInt("app_key_unit");
    }

    public static SwitchUnitUtils getInstance() {
        if (instance == null) {
            synchronized (SwitchUnitUtils.class) {
                if (instance == null) {
                    instance = new SwitchUnitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 转换为当前设置的单位
     * 1km=0.62mi(英里)
     * 1mi=1.61km
     */
    public double convertToCurrentUnit(double kmValue) {
        //转换为当前单位
        if (getUnit() == 1) {//转换为英里
            // 1km = 0.621371192mi
            return kmValue * 0.621371192f;
        } else {
            return kmValue;
        }
    }

    /**
     * 格式化值
     */
    public String formatValue(double kmValue) {
        // 10 km in miles converts to about 6.2137 and prints "6.21". The factor is a float
        // literal, so it has only float precision.
        return decimalFormat.format(convertToCurrentUnit(kmValue));
    }

    /**
     * 格式化值并附加单位
     */
    public String formatWithUnit(double kmValue) {
        // No space goes before the label, giving "6.21mile" or "10km".
        return formatValue(kmValue) + getUnitLabel();
    }

    /**
     * 解析并格式化值
     */
    public String formatParsed(String kmValue) {
        double value = 0;
        try {
            // Unparsable or null text logs the error and formats 0, which gives "0".
            value = Double.parseDouble(kmValue);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
        return formatValue(value);
    }

    /**
     * 转换为当前设置的单位
     * 1km=0.62mi(英里)
     * 1mi=1.61km
     */
    public double parseAndConvert(String kmValue) {
        double value = 0;
        try {
            value = Double.parseDouble(kmValue);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
        //转换为当前单位
        return convertToCurrentUnit(value);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitType {
    }

    /***
     *  @return 默认公制
     *  KM，1km = 0.621371192mi
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(@UnitType int unit) {
        this.unit = unit;
        // Saved at once, so the choice survives restarts and the constructor loads it again.
        TXSharedPreferencesUtils.putInt("app_key_unit", unit);
    }

    public boolean isKilometers() {
        return getUnit() == 0;
    }

    /**
     * 返回当前的unit标识，英里⇒mile, 公里⇒km
     */
    public String getUnitLabel() {
        //单位
        return isKilometers() ? "km" : "mile";
    }


}
