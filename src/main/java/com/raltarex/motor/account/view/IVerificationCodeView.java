package com.raltarex.motor.account.view;

import com.raltarex.motor.lib.base.presenter.IBaseIovView;

/**
 * What the code presenters ask of a screen that sends or checks a verification code.
 */
public interface IVerificationCodeView extends IBaseIovView {

    /**
     * Seconds left before a code can be sent again; 0 or less when it can.
     */
    void onAccountTypeChanged(int countdown);

    /**
     * The flow's type (type_key): 1000 login, 1001 register, 1002 forgot password, 1200-1205
     * current, change and bind account.
     */
    int getVerifyType();

    /**
     * The account the code goes to, as the user typed it.
     */
    String getAccountText();
}
