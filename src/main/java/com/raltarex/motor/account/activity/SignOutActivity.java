/*
 * Sign-out screen routed at /account/signOut; the base activity drives SignOutView without any
 * overrides.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.SignOutView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/signOut")
public class SignOutActivity extends ComBaseIovActivity<SignOutView> {
}
