/*
 * Stand-in for MPAndroidChart's Utils (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves: only the number formatting the app calls.
 */
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * The number with digitCount decimals (half up), with the default locale's grouping separators
     * when separateThousands is set: formatNumber(1234.5f, 0, true) gives "1,235" in English.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        int digits = Math.max(0, digitCount);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setGroupingUsed(separateThousands);
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            return format.format(number);
        }
        // rounded from the float's shortest decimal form, so 2.5f gives 3 and -0.2f gives 0, not -0
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(digits, RoundingMode.HALF_UP);
        return format.format(rounded);
    }
}
