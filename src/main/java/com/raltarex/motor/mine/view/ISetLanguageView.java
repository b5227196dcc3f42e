/*
 * Each presenter callback forwards to a hook whose default is empty: showLanguages calls
 * onLanguagesLoaded, and onLanguageApplied calls onLanguageSwitched. An implementer overrides only
 * the hooks it needs, and the rest do nothing.
 */
package com.raltarex.motor.mine.view;

import com.raltarex.motor.entity.app.LanguageBean;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;

import java.util.List;

/**
 * A view that is told the languages the server offers and the language applied; the presenter's
 * calls reach the language screen's handlers.
 */
public interface ISetLanguageView extends IBaseIovView {

    default void showLanguages(List<LanguageBean> languages) {
        onLanguagesLoaded(languages);
    }

    default void onLanguagesLoaded(List<LanguageBean> languages) {
    }

    default void onLanguageApplied(LanguageBean language) {
        onLanguageSwitched(language);
    }

    default void onLanguageSwitched(LanguageBean language) {
    }
}
