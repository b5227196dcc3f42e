package com.raltarex.motor.lib.utils;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberValidator {
    public static PhoneNumberUtil phoneNumberUtil;

    public static PhoneNumberUtil getPhoneNumberUtil() {
        if (phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.getInstance();
        }
        return phoneNumberUtil;
    }

    /**
     * Check if the 11-digit phone number consists only of consecutive increasing or decreasing digits
     * (wrapping around 9/0), e.g. 12345678901
     */
    public static boolean isSequentialDigits(String phone) {
        // Check if the total length of the phone number is 11 digits
        if (phone.length() != 11) {
            return false;
        }

        int[] digits = new int[11];
        for (int i = 0; i < 11; i++) {
            // Non-digit characters give values outside 0-9, which fail both checks.
            digits[i] = phone.charAt(i) - '0';
        }

        // Each digit must be one more than the previous one (mod 10)
        boolean isConsecutiveIncreasing = true;
        for (int i = 1; i < 11; i++) {
            // Adding 10 before mod keeps the difference non-negative, so 9 then 0 counts as +1.
            if ((digits[i] - digits[i - 1] + 10) % 10 != 1) {
                isConsecutiveIncreasing = false;
                break;
            }
        }

        // Each digit must be one less than the previous one (mod 10)
        boolean isConsecutiveDecreasing = true;
        for (int i = 1; i < 11; i++) {
            if ((digits[i - 1] - digits[i] + 10) % 10 != 1) {
                isConsecutiveDecreasing = false;
                break;
            }
        }

        // As long as one of the two is true, it is a consecutive number
        return isConsecutiveIncreasing || isConsecutiveDecreasing;
    }

    /**
     * Null input throws; isValidPhone guards empty input first.
     */
    public static boolean isValidChineseMobile(String phone) {
        if (phone.length() != 11) return false;
        if (!phone.matches("\\d{11}")) return false;
        char firstChar = phone.charAt(0);
        // Any differing digit means the number is not all one digit, so the result rests on the
        // sequential test; all-same digits fall through to false.
        for (int i = 0; i < phone.length(); i++) {
            if (phone.charAt(i) != firstChar) {
                return !isSequentialDigits(phone);
            }
        }
        return false;
    }

    public static boolean isValidPhoneNumber(String phoneNumber, String defaultRegionCode) {
        try {
            // 拼接区号，构造完整号码
            String fullPhone = defaultRegionCode + phoneNumber;
            Phonenumber.PhoneNumber numberProto = getPhoneNumberUtil().parse(fullPhone, null);
            return getPhoneNumberUtil().isValidNumber(numberProto);
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * 方法: 验证本地（中国）手机号有效性，验证全球手机号码有效性
     */
    public static boolean isValidPhone(String phoneNumber, String defaultRegionCode, String phoneCode) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        // Either marker routes to the local 11-digit rule; otherwise phoneCode serves as the
        // prefix.
        if ("+86".equals(phoneCode) || "CHN".equals(defaultRegionCode)) {
            return isValidChineseMobile(phoneNumber);
        } else {
            return isValidPhoneNumber(phoneNumber, phoneCode);
        }
    }
}
