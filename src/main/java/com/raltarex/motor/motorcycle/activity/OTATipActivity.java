/*
 * Binds the otaUpgrade route to OTATipView, with every behaviour inherited from the shared base
 * activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.OTATipView;

@Route(path = "/vehicle/otaUpgrade", extras = 999)
public class OTATipActivity extends ComBaseIovActivity<OTATipView> {
}
