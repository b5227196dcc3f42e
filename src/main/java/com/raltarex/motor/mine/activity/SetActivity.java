/*
 * Screen shell for the "/user/set" route. SetView builds the settings content, and this class only
 * supplies the toolbar title from the settinsTxt string.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.SetView;

/**
 * Settings.
 */
@Route(path = "/user/set", extras = 999)
public class SetActivity extends ComBaseIovActivity<SetView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.settinsTxt);
    }
}
