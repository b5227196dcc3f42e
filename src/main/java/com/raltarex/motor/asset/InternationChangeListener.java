/*
 * Callback that InternationManage calls on each listener after an actual language change.
 */
package com.raltarex.motor.asset;

/**
 * Told after the app's language has changed.
 */
public interface InternationChangeListener {
    void onLanguageChanged();
}
