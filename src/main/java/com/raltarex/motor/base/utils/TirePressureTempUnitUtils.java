/*
 * Converts tire pressure given in kPa and temperature given in Celsius into the user's chosen unit
 * system, and formats both as display strings. A single lazily created instance reads the stored
 * unit type once, in its constructor. setUnitType changes the field and writes it back to shared
 * preferences, so later instances start from the same choice. Unit labels, conversions and
 * formatters all branch on unitType: 0 is metric and 1 is imperial. The text variants parse a
 * string first and fall back to 0 when parsing fails.
 */
package com.raltarex.motor.base.utils;

import androidx.annotation.IntDef;

import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

/**
 * 胎压、温度单位转换工具
 */
public class TirePressureTempUnitUtils {

    /**
     * Keeps at most one decimal place. For example, 250 kPa in imperial is 250 / 6.895 ≈ 36.26
     * psi, which formats as "36.3".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Drops all decimals. For example, 25 ℃ in imperial is 25 * 1.8 + 32 = 77 ℉, which formats as
     * "77".
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("#");

    @IntDef({
            0,
            1,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitType {
    }

    //0:公制，1：英制
    public int unitType = 0;

    public static TirePressureTempUnitUtils instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, and the second
     * check stops two threads that raced past the first from each creating one.
     */
    public static TirePressureTempUnitUtils getInstance() {
        if (instance == null) {
            synchronized (TirePressureTempUnitUtils.class) {
                if (instance == null) {
                    instance = new TirePressureTempUnitUtils();
                }
            }
        }
        return instance;
    }


    public TirePressureTempUnitUtils() {
        // The unit type is read here only; after that it changes only through setUnitType.
        this.unitType = TXSharedPreferencesUtils.getInt("app_key_tire_pressure_temp_unit");
    }

    public int getUnitType() {
        return unitType;
    }

    public String getPressureUnit() {
        if (isMetric()) {
            return "kPa";
        }
        return "psi";
    }

    /**
     * 英制时将 kPa 换算为 psi
     */
    public double convertPressure(double pressureKPa) {
        if (1 == getUnitType()) {
            // 1 psi is about 6.895 kPa, so dividing by it turns kPa into psi.
            return pressureKPa / 6.895f;
        } else {
            return pressureKPa;
        }
    }

    public String formatPressure(double pressureKPa) {
        double pressure = convertPressure(pressureKPa);
        return decimalFormat.format(pressure);
    }

    public String formatPressureText(String pressureTxt) {
        double pressure = 0;
        try {
            // Input that does not parse, including null, is logged and then formatted as 0. For
            // example, "abc" yields "0".
            pressure = Double.parseDouble(pressureTxt);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return formatPressure(pressure);
    }

    public String getTempUnit() {
        if (isMetric()) {
            return "℃";
        }
        return "℉";
    }

    /**
     * 英制时将摄氏度换算为华氏度
     */
    public double convertTemp(double tempCelsius) {
        if (1 == getUnitType()) {
            // Celsius to Fahrenheit is C * 1.8 + 32. For example, 0 ℃ gives 32 ℉.
            return tempCelsius * 1.8f + 32;
        } else {
            return tempCelsius;
        }
    }

    public String formatTemp(double tempCelsius) {
        double temp = convertTemp(tempCelsius);
        return integerFormat.format(temp);
    }

    public String formatTempText(String tempText) {
        double temp = 0;
        try {
            temp = Double.parseDouble(tempText);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return formatTemp(temp);
    }

    public boolean isMetric() {
        return 0 == getUnitType();
    }

    public void setUnitType(@UnitType int unitType) {
        this.unitType = unitType;
        // Persisting the value lets the next construction read the same unit type back.
        TXSharedPreferencesUtils.putInt("app_key_tire_pressure_temp_unit", unitType);
    }
}
