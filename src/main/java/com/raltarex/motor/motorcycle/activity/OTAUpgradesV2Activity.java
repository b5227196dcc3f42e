/*
 * Binds the otaUpgradeV2 route to OTAUpgradesV2View, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.OTAUpgradesV2View;

@Route(path = "/vehicle/otaUpgradeV2", extras = 999)
public class OTAUpgradesV2Activity extends ComBaseIovActivity<OTAUpgradesV2View> {
}
