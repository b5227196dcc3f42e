/*
 * Resolves server addresses for the current environment: getServer joins the lowercased
 * environment name and a part into a key, and getSetting checks the system property first, then
 * the properties loaded once from assets. Example: with PRODUCT_CN picked, getBaseUrl reads
 * raltarex.product_cn.base, then product_cn.base, else "".
 */
package com.raltarex.motor.base.authority;

import android.net.Uri;

import com.raltarex.motor.lib.utils.UtilServices;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The addresses of the selected environment. They are settings, read from the asset
 * servers.properties (keys "<environment>.base", ".h5", ".dlk" and "authority"); a Java system
 * property "raltarex.<key>" of the same name takes precedence.
 */
public class ApiConstant {
    /**
     * Loaded lazily and then kept; after the first loadSettings it is non-null, possibly empty.
     */
    public static Properties settings;

    public static String getSetting(String key) {
        String value = System.getProperty("raltarex." + key);
        return value != null ? value : loadSettings().getProperty(key, "");
    }

    public static synchronized Properties loadSettings() {
        if (settings == null) {
            settings = new Properties();
            // Needs UtilServices to hold a context already; a missing or unreadable asset leaves
            // an empty Properties cached, and loading is not retried.
            try (InputStream in = UtilServices.getContext().getAssets().open("servers.properties")) {
                settings.load(in);
            } catch (Exception ignored) {
                // no settings shipped: every address stays empty
            }
        }
        return settings;
    }

    public static String getServer(String part) {
        return getSetting(DebugBackdoor.getAuthority().name().toLowerCase(Locale.ROOT) + "." + part);
    }

    /**
     * The app server's root, ending in "/".
     */
    public static String getBaseUrl() {
        return getServer("base");
    }

    public static String getH5BaseUrl() {
        return getServer("h5");
    }

    public static String getDlkBaseUrl() {
        return getServer("dlk");
    }

    public static String getHostWithoutPort() {
        String host = Uri.parse(getBaseUrl()).getHost();
        return host == null ? "" : host;
    }
}
