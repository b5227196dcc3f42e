/*
 * Keeps the signed-in account in a static in-memory field backed by JSON in shared preferences.
 * getCurrentAccount reloads from storage whenever the field is null or has an empty id.
 * loadAccountInfo tries the environment-specific key first, then the fixed "personal_info_cache"
 * key, and falls back to an empty AccountInfo. Writes go through setCurrentAccount, which updates
 * memory at once and persists on a thread pool; passing null clears both keys.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.raltarex.motor.base.authority.ApiConstant;
import com.raltarex.motor.base.entity.FullAccountInfo;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.ThreadUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

public class AccountInfoUtils {

    public static volatile AccountInfo currentAccount;

    public static AccountInfo getCurrentAccount() {
        // An empty id counts as no account, so an account held without an id triggers a storage
        // read on every call.
        if (null == currentAccount || TextUtils.isEmpty(currentAccount.getId())) {
            currentAccount = loadAccountInfo(FullAccountInfo.class);
        }
        return currentAccount;
    }

    public static AccountInfo loadAccountInfo(Class cls) {
        String ret = TXSharedPreferencesUtils.getString(AccountInfoUtils.getCacheKey());
        try {
            if (!TextUtils.isEmpty(ret)) {
                AccountInfo info = (AccountInfo) GsonHelper.fromJson(ret, cls);
                if (null != info && !TextUtils.isEmpty(info.getId())) {
                    return info;
                }
            }
            // This class only reads and removes this fixed key; saveAccountInfo writes to the
            // hashed key alone.
            ret = TXSharedPreferencesUtils.getString("personal_info_cache");
            if (!TextUtils.isEmpty(ret)) {
                AccountInfo info = (AccountInfo) GsonHelper.fromJson(ret, cls);
                if (null != info && !TextUtils.isEmpty(info.getId())) {
                    return info;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        // Returns an empty account with no id rather than null, so the next getCurrentAccount call
        // tries the load again.
        return new AccountInfo();
    }

    public static String getCurrentEmail() {
        if (null != getCurrentAccount()) {
            return getCurrentAccount().getEmail();
        }
        return "";
    }

    public static String getCurrentPhone() {
        if (null != getCurrentAccount()) {
            return getCurrentAccount().getPhone();
        }
        return "";
    }

    public static String getCurrentUserId() {
        if (null != getCurrentAccount()) {
            return getCurrentAccount().getId();
        }
        return "";
    }

    public static String getCurrentBltUserId() {
        if (null != getCurrentAccount()) {
            return getCurrentAccount().getBltUserId();
        }
        return "";
    }

    // 用于存储fullInfo的key值，每个域名使用不同的key以隔离不同环境的fullInfo
    public static String getCacheKey() {
        // Hashing makes the key a fixed-length hex string whatever the length of the URL.
        return EncryptUtils.encryptMD5ToString("personal_info_cache" + ApiConstant.getBaseUrl());
    }

    public static void saveAccountInfo(AccountInfo accountInfo) {
        if (null != accountInfo) {
            if (accountInfo instanceof FullAccountInfo) {
                TXSharedPreferencesUtils.putString(AccountInfoUtils.getCacheKey(), GsonHelper.toJson((FullAccountInfo) accountInfo));
            } else {
                TXSharedPreferencesUtils.putString(AccountInfoUtils.getCacheKey(), GsonHelper.toJson(accountInfo));
            }
        } else {
            // Clearing removes the fixed key too, so loadAccountInfo cannot bring the cleared
            // account back from it.
            TXSharedPreferencesUtils.remove("personal_info_cache");
            TXSharedPreferencesUtils.remove(AccountInfoUtils.getCacheKey());
        }
    }

    /**
     * The in-memory value changes at once; for a non-null value the write to storage happens
     * later, so a read of storage right after may still see the old value. Null removes the
     * stored entries before the in-memory value is cleared.
     */
    public static void setCurrentAccount(AccountInfo info) {
        if (null == info) {
            AccountInfoUtils.saveAccountInfo(null);
            AccountInfoUtils.currentAccount = null;
            return;
        }
        AccountInfoUtils.currentAccount = info;
        ThreadUtils.runOnThreadPool(() -> AccountInfoUtils.saveAccountInfo(info));
    }
}
