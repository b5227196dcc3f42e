/*
 * Base activity that returns an empty title, swaps the toolbar's back icon when a subclass
 * overrides getBackIcon, and builds round toolbar buttons.
 */
package com.raltarex.motor.base.base;

import android.view.View;

import androidx.annotation.StringRes;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.raltarex.motor.lib.base.BaseIovActivity;
import com.raltarex.motor.lib.base.BaseIovView;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;

/**
 * The app's activities: a BaseIovActivity whose toolbar can show another back icon.
 */
public abstract class ComBaseIovActivity<V extends BaseIovView> extends BaseIovActivity<V> {

    @Override
    public String getActivityTitle() {
        return "";
    }

    /**
     * The toolbar's back icon; 0 keeps the toolbar's own.
     */
    public int getBackIcon() {
        return 0;
    }

    @Override
    public void initTitle(IovToolbar toolbar) {
        // Skips a missing toolbar and the 0 default, leaving the toolbar's icon as it was; nothing
        // else on the toolbar is set here.
        if (toolbar != null && getBackIcon() != 0) {
            toolbar.getmBackImageView().setImageResource(getBackIcon());
        }
    }

    /**
     * A toolbar button (save, skip) with the given text.
     */
    public QMUIRoundButton getMenuView(@StringRes int textRes, View.OnClickListener listener) {
        // A new button on every call, tied to this activity; the caller places it.
        QMUIRoundButton button = new QMUIRoundButton(this);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }
}
