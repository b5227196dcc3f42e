/*
 * Screen shell for the "/user/appVersion" route. AppVersionView does the work, and this class only
 * supplies the toolbar title from the aboutTxt string.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.AppVersionView;

/**
 * About: the installed version and the update check.
 */
@Route(path = "/user/appVersion", extras = 999)
public class AppVersionActivity extends ComBaseIovActivity<AppVersionView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.aboutTxt);
    }
}
