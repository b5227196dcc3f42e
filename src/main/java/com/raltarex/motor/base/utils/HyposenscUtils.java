/*
 * Masks a contact string for display. mask chooses email or phone rules by testing the text
 * against an email pattern, so anything that is not an email is masked as a phone number. Empty
 * input gives an empty string.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

public class HyposenscUtils {

    /**
     * 屏蔽处理
     */
    public static String mask(String content) {
        if (TextUtils.isEmpty(content)) return "";
        if (RegexUtils.isEmail(content)) {
            // 邮箱
            return maskEmail(content);
        } else {
            // 手机号
            return maskPhone(content);
        }
    }

    /**
     * 邮箱屏蔽规则（@之前的部分）：
     * 长度为1：不屏蔽
     * 长度为2：屏蔽最后1位
     * 长度为3：屏蔽最后1位
     * 长度为4：屏蔽最后2位
     * 长度大于4：保留前3位
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        if (!email.contains("@")) {
            return email;
        }
        String[] s = email.split("@");
        String email1 = s[0];
        String email2 = s[1];

        int length = email1.length();
        if (length == 1) {
            return email;
        } else if (length == 2) {
            // 屏蔽最后1位
            email1 = email1.substring(0, 1);
        } else if (length == 3) {
            // 屏蔽最后1位
            email1 = email1.substring(0, 2);
        } else if (length == 4) {
            // 屏蔽最后2位
            email1 = email1.substring(0, 2);
        } else if (length > 4) {
            // 保留前3位
            email1 = email1.substring(0, 3);
        }

        StringBuilder builder = new StringBuilder();
        // 保留位之后全部用*代替
        for (int i = email1.length(); i < s[0].length(); i++) {
            builder.append("*");
        }
        email1 += builder.toString();
        email = email1 + "@" + email2;
        return email;
    }

    /**
     * 手机号屏蔽规则:
     * 只保留前3位和后3位，中间用*代替
     */
    public static String maskPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        if (phoneNumber.length() <= 8) {
            // 如果手机号过短，不处理
            return phoneNumber;
        }
        String code = "";
        // A prefix is split off only when the text contains both a plus and a space. The country
        // code, up to and including the first space, stays unmasked. The 8-character length check
        // above counts this prefix.
        if (phoneNumber.contains("+") && phoneNumber.contains(" ")) {
            // 区号
            code = phoneNumber.substring(0, phoneNumber.indexOf(" ") + 1);
            phoneNumber = phoneNumber.substring(phoneNumber.indexOf(" ") + 1);
        }
        // 只保留前3位和后3位数
        String phoneNumberStart = phoneNumber.substring(0, 3);
        String phoneNumberEnd = phoneNumber.substring(phoneNumber.length() - 3);
        StringBuilder builder = new StringBuilder();
        // Stars replace everything between the first three and last three characters. "+86
        // 13812345678" becomes "+86 138*****678".
        for (int i = 3; i < phoneNumber.length() - 3; i++) {
            builder.append("*");
        }
        phoneNumber = code + phoneNumberStart + builder.toString() + phoneNumberEnd;
        return phoneNumber;
    }
}
