/*
 * Reads the two debug flags from AppConfigUtils and keeps the chosen environment in shared
 * preferences under debug_backdoor_authority.
 */
package com.raltarex.motor.base.authority;

import android.text.TextUtils;

import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

/**
 * Which environment the app talks to, and whether the debug aids are on.
 */
public class DebugBackdoor {
    public static final String AUTHORITY_KEY = "debug_backdoor_authority";

    /**
     * Whether the environment picker is offered: in a debug build only.
     */
    public static boolean isDebugModeEnabled() {
        // Reads AppConfigUtils.isDebug, which is strictMode, not the debugMode flag.
        return AppConfigUtils.getInstance().isDebug();
    }

    /**
     * Whether requests are logged whole and any certificate is trusted.
     */
    public static boolean isDebugMode() {
        return AppConfigUtils.getInstance().isDebugMode();
    }

    /**
     * The environment picked and stored, else the one the settings name as default.
     */
    public static AuthorityEnum getAuthority() {
        String stored = TXSharedPreferencesUtils.getString(AUTHORITY_KEY);
        // A stored name wins, otherwise the authority setting, which is "" when absent. valueOf is
        // case-sensitive: "" or "test" throws IllegalArgumentException, and the catch falls back
        // to PRODUCT.
        String name = TextUtils.isEmpty(stored) ? ApiConstant.getSetting("authority") : stored;
        try {
            return AuthorityEnum.valueOf(name);
        } catch (RuntimeException e) {
            return AuthorityEnum.PRODUCT;
        }
    }

    /**
     * Stores the picked environment; the HTTP client reads it when the app next starts.
     */
    public static void setAuthority(AuthorityEnum authority) {
        // Stores the enum name, which getAuthority reads back through valueOf.
        TXSharedPreferencesUtils.putString(AUTHORITY_KEY, authority.name());
    }
}
