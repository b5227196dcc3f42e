/*
 * Hosts RaltarexLifeView at the raltarexLife route and uses the raltarexLifeTxt string resource as
 * the activity title in place of the inherited one.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.RaltarexLifeView;

@Route(path = "/vehicle/raltarexLife", extras = 999)
public class RaltarexLifeActivity extends ComBaseIovActivity<RaltarexLifeView> {

    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.raltarexLifeTxt);
    }
}
