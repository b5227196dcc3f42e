/*
 * Password-entry screen at /account/inputPassword; it differs from the base only by using a close
 * icon instead of the back icon.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.view.impl.LoginPasswordView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/inputPassword")
public class LoginPasswordActivity extends ComBaseIovActivity<LoginPasswordView> {

    @Override
    public int getBackIcon() {
        return R.drawable.ic_com_icon_close;
    }
}
