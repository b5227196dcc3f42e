/*
 * Chooses the app language and applies it to resources. getLanguageCode returns the language
 * stored by InternationManage; when none is stored it returns "zh" in debug mode and "en"
 * otherwise. applyLocale and createLocalizedContext both overwrite the shared Resources
 * configuration with a single-locale list. createLocalizedContext also returns a context built
 * from that configuration, which wrapContext passes through.
 */
package com.raltarex.motor.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.base.AppConfigUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.Locale;

public class AppLanguageUtils {

    /**
     * 处理多语言使用
     */
    public static Context wrapContext(Context base, String type) {
        return AppLanguageUtils.createLocalizedContext(base, type);
    }

    public static void applyLocale() {
        String languageType = getLanguageCode();
        // The locale is built from the bare code, so "en" gives a locale with no country.
        Locale locale = new Locale(languageType);
        Resources res = ResourcesUtils.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        config.setLocales(localeList);
        // updateConfiguration changes the Resources returned by ResourcesUtils in place, so later
        // lookups through it use this locale.
        res.updateConfiguration(config, dm);
    }

    public static String getLanguageCode() {
        String language = InternationManage.getInstance().getCurrentLanguage();
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return AppConfigUtils.getInstance().isDebugMode() ? "zh" : "en";
    }

    public static void updateLanguage() {
        if (!TextUtils.isEmpty(AppLanguageUtils.getLanguageCode())) {
            InternationManage.getInstance().setLanguage(AppLanguageUtils.getLanguageCode());
            return;
        }
        AppLanguageUtils.applyLocale();
    }


    /**
     * 创建配置语言列表
     */
    public static Context createLocalizedContext(Context context, String languageType) {
        Locale locale = new Locale(languageType);
        Resources res = ResourcesUtils.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        config.setLocales(localeList);
        res.updateConfiguration(config, dm);
        // The returned context applies the configuration just set on top of the passed context's
        // own.
        return context.createConfigurationContext(config);
    }


}
