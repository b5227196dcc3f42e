/*
 * Screen routed at /account/bindAccount with extras 999; all behavior comes from the base activity
 * with BindAccountView.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.BindAccountView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/bindAccount", extras = 999)
public class BindAccountActivity extends ComBaseIovActivity<BindAccountView> {
}
