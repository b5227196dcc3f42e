/*
 * Screen routed at /account/safetyCheck with extras 999; the base activity drives SafetyCheckView.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.SafetyCheckView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/safetyCheck", extras = 999)
public class SafetyCheckActivity extends ComBaseIovActivity<SafetyCheckView> {
}
