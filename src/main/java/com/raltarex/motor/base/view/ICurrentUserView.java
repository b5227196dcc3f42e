/*
 * Declares a base view that can display the current user's account info.
 */
package com.raltarex.motor.base.view;

import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;

public interface ICurrentUserView extends IBaseIovView {

    void showAccountInfo(AccountInfo accountInfo);
}
