/*
 * Binds the OTA privacy agreement route to OTAPrivacyAgreementView, with every behaviour inherited
 * from the shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.OTAPrivacyAgreementView;

@Route(path = "/vehicle/otaPrivacyAgreement", extras = 999)
public class OTAPrivacyAgreementActivity extends ComBaseIovActivity<OTAPrivacyAgreementView> {
}
