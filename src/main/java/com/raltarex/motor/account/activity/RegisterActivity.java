/*
 * Registration screen at /account/register, drawn without a title bar and with the status and
 * action bars overlaying the content, just like the login screen.
 */
package com.raltarex.motor.account.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.account.view.impl.RegisterView;
import com.raltarex.motor.base.base.ComBaseIovActivity;

/**
 * 注册
 */
@Route(path = "/account/register")
public class RegisterActivity extends ComBaseIovActivity<RegisterView> {
    @Override
    public String getActivityTitle() {
        // No title text is returned, which matches isNeedActivityTitle returning false.
        return null;
    }

    @Override
    public boolean isNeedActivityTitle() {
        return false;
    }

    @Override
    public boolean isStatusBarOverlay() {
        return true;
    }

    @Override
    public boolean isActionBarOverlay() {
        return true;
    }
}
