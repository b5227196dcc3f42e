/*
 * Input filter that keeps an editable text within maxLength characters by shortening inserted text
 * rather than rejecting it outright, and it never cuts a surrogate pair in half.
 */
package com.raltarex.motor.base.weight;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框输入长度限制
 */
public class LengthFilter implements InputFilter {

    // 限定的最大文字长度
    public final int maxLength;

    public LengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the replaced range is removed: with maxLength 10, dest length 8 and
        // nothing replaced, keep is 2, so a paste of 5 characters keeps only its first 2.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            // 如果没有空余的位置 就返回空字符用以结束输入
            return "";
        } else if (keep >= end - start) {
            // 保持原样
            return null;
        } else {
            // 有空余的位置 就只输入部分字符
            keep += start;
            // 截断处的最后一个字符是高位代理项时 向前退一位 避免拆开emoji等代理对字符
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
