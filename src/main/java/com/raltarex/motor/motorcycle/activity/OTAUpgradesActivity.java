/*
 * Binds the otaUpgradeIng route to OTAUpgradesView, with every behaviour inherited from the shared
 * base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.OTAUpgradesView;

@Route(path = "/vehicle/otaUpgradeIng", extras = 999)
public class OTAUpgradesActivity extends ComBaseIovActivity<OTAUpgradesView> {
}
