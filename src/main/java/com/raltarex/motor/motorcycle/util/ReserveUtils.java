/*
 * Turns reservation values into display text from string resources. A level of 1 to 3 maps to its
 * label, and a list of weekday numbers (0 is Sunday to 6 is Saturday) becomes one space-separated
 * line ordered Monday first.
 */
package com.raltarex.motor.motorcycle.util;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;

import java.util.List;
import java.util.stream.Collectors;

public class ReserveUtils {

    /**
     * Any level other than 1, 2 or 3, including 0 and negative values, keeps the "--" placeholder.
     */
    public static String getLevelText(int level) {
        String txt = "--";
        switch (level) {
            case 1:
                txt = ResourcesUtils.getString2(R.string.level1Txt);
                break;
            case 2:
                txt = ResourcesUtils.getString2(R.string.level2Txt);
                break;
            case 3:
                txt = ResourcesUtils.getString2(R.string.level3Txt);
                break;
        }
        return txt;
    }

    /**
     * Sorts the given list in place (Monday first, Sunday last) and joins the day names with spaces.
     */
    public static String formatWeekDays(List<Integer> weekDays) {
        if (weekDays == null || weekDays.isEmpty()) {
            return "";
        }
        // The sort changes the caller's list. An unmodifiable list throws here, and a null element
        // fails when compareWeekDays unboxes it.
        weekDays.sort((day1, day2) -> compareWeekDays(day1, day2));
        return weekDays.stream()
                .map(ReserveUtils::getWeekDayName)
                .collect(Collectors.joining(" "));
    }

    /**
     * A value outside 0 to 6 gives an empty string, so the joined line then contains an extra
     * space. A null day throws when the switch unboxes it.
     */
    public static String getWeekDayName(Integer day) {
        switch (day) {
            case 0:
                return ResourcesUtils.getString2(R.string.sunTxt);
            case 1:
                return ResourcesUtils.getString2(R.string.monTxt);
            case 2:
                return ResourcesUtils.getString2(R.string.tueTxt);
            case 3:
                return ResourcesUtils.getString2(R.string.wedTxt);
            case 4:
                return ResourcesUtils.getString2(R.string.thuTxt);
            case 5:
                return ResourcesUtils.getString2(R.string.friTxt);
            case 6:
                return ResourcesUtils.getString2(R.string.satTxt);
        }
        return "";
    }

    public static int compareWeekDays(Integer day1, Integer day2) {
        // Sunday (0) is moved to 7 so it sorts after Saturday. For example, (0, 1) gives 7 - 1 =
        // 6, so Sunday comes after Monday. With values of 0 to 6 the subtraction cannot overflow.
        Integer used1 = (day1 == 0) ? 7 : day1;
        Integer used2 = (day2 == 0) ? 7 : day2;
        return used1 - used2;
    }
}
