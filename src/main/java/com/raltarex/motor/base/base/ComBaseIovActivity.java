package com.raltarex.motor.base.base;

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
        if (toolbar != null && getBackIcon() != 0) {
            toolbar.getmBackImageView().setImageResource(getBackIcon());
        }
    }
}
