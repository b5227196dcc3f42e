/*
 * Screen routed at /account/currentAccount with extras 999; the base activity drives
 * CurrentAccountView for all behavior.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.CurrentAccountView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/currentAccount", extras = 999)
public class CurrentAccountActivity extends ComBaseIovActivity<CurrentAccountView> {
}
