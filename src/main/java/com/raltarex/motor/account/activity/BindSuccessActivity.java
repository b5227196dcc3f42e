/*
 * Screen routed at /account/bindAccountSuccess with extras 999; the base activity drives
 * BindSuccessView.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.BindSuccessView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/bindAccountSuccess", extras = 999)
public class BindSuccessActivity extends ComBaseIovActivity<BindSuccessView> {
}
