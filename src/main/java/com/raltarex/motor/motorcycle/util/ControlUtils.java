/*
 * Converts strings to and from AES/CBC/PKCS5Padding ciphertext, keyed on the MD5 of the current
 * user id with one fixed IV. encrypt takes a hex string and returns the result of decryptAES as
 * text. decrypt takes plain text and returns the result of encryptAES as hex. Each reads back what
 * the other produces for the same user.
 */
package com.raltarex.motor.motorcycle.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.raltarex.motor.base.utils.AccountInfoUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;

public class ControlUtils {
    /**
     * One IV shared by both methods, so data from one method is only readable by the other while
     * this array stays the same.
     */
    public final static byte[] iv = {0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09};

    /**
     * Converts s to bytes via ConvertUtils, runs it through AES/CBC/PKCS5Padding with a key
     * derived from the current user id and returns the result as a string; "" on any failure.
     */
    public static String encrypt(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(AccountInfoUtils.getCurrentUserId())) {
            return "";
        }
        try {
            // The input must be a hex string, because its decoded bytes are taken as the
            // ciphertext.
            byte[] bt = ConvertUtils.hexString2Bytes(s);
            // MD5 always yields a 16-byte digest, so the cipher runs as AES-128. A different
            // logged-in user therefore gets a different key and cannot read the same data.
            byte[] keyBytes = EncryptUtils.encryptMD5(AccountInfoUtils.getCurrentUserId().getBytes());
            bt = EncryptUtils.decryptAES(bt, keyBytes, "AES/CBC/PKCS5Padding", iv);
            // The bytes become text in the platform default charset, matching the getBytes call in
            // decrypt.
            return new String(bt);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return "";
    }

    /**
     * Runs the bytes of s through AES/CBC/PKCS5Padding with a key derived from the current
     * user id and converts the result to a string via ConvertUtils; "" on any failure.
     */
    public static String decrypt(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(AccountInfoUtils.getCurrentUserId())) {
            return "";
        }
        try {
            byte[] keyBytes = EncryptUtils.encryptMD5(AccountInfoUtils.getCurrentUserId().getBytes());
            byte[] bt = s.getBytes();

            // The raw cipher bytes are not printable, so the next line turns them into hex. That
            // hex is the form encrypt reads back.
            bt = EncryptUtils.encryptAES(bt, keyBytes, "AES/CBC/PKCS5Padding", iv);
            return ConvertUtils.bytes2HexString(bt);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return "";
    }
}
