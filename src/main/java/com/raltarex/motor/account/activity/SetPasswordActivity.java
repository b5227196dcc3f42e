/*
 * Screen at /account/setPassword that uses a close icon in place of the default back icon;
 * otherwise the base activity drives it.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.R;
import com.raltarex.motor.account.view.impl.SetPasswordView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

@Route(path = "/account/setPassword")
public class SetPasswordActivity extends ComBaseIovActivity<SetPasswordView> {
    @Override
    public int getBackIcon() {
        return R.drawable.ic_com_icon_close;
    }
}
