/*
 * Process-wide store for the UI language. setLanguage saves the code, applies it to the shared
 * Resources as their locale and, only when the code differs from the stored one, calls every
 * listener. getCurrentLanguage reads the same key and is also used to tag code requests.
 */
package com.raltarex.motor.asset;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's language: the code the user chose is stored, put into the app's resources as their
 * locale, and announced to the listeners.
 */
public class InternationManage {
    public static final String LANGUAGE_KEY = "app_language_code";
    /**
     * Created eagerly, so every caller shares one listener list.
     */
    public static final InternationManage instance = new InternationManage();

    /**
     * Copy-on-write lets a listener add or remove listeners during a callback without breaking the
     * loop, which iterates over a snapshot.
     */
    public final List<InternationChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static InternationManage getInstance() {
        return instance;
    }

    /**
     * The stored language code, or "" when none was chosen yet.
     */
    public String getCurrentLanguage() {
        return TXSharedPreferencesUtils.getString(LANGUAGE_KEY);
    }

    public void setLanguage(String code) {
        // Null or empty codes are ignored, leaving both the stored value and the locale unchanged.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Compared before storing, because after putString the two values would always be equal.
        boolean changed = !TextUtils.equals(code, getCurrentLanguage());
        TXSharedPreferencesUtils.putString(LANGUAGE_KEY, code);
        Resources res = ResourcesUtils.getResources();
        Configuration config = res.getConfiguration();
        // The locale is applied even when the code is unchanged. For example, setting "en" twice
        // updates the configuration both times but calls the listeners only the first time.
        config.setLocale(new Locale(code));
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (changed) {
            for (InternationChangeListener listener : listeners) {
                listener.onLanguageChanged();
            }
        }
    }

    public void addListener(InternationChangeListener listener) {
        // The contains check, which uses equals, keeps one listener from being registered and
        // called twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InternationChangeListener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }
}
