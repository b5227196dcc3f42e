/*
 * Route /main/index hosts MainView through ComBaseIovActivity and turns off the shared title.
 */
package com.raltarex.motor.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.view.impl.MainView;

/**
 * 首页: the news, vehicle and mine tabs (MainView); a new intent (a link, the tab to show) goes to
 * the view.
 */
@Route(path = "/main/index")
public class MainActivity extends ComBaseIovActivity<MainView> {
    /**
     * No title bar: each tab draws its own.
     */
    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public boolean isNeedActivityTitle() {
        // Goes together with the null title above; both mark this screen as having no shared
        // title.
        return false;
    }
}
