/*
 * Binds the charge management route to ChargeManageView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ChargeManageView;

@Route(path = "/vehicle/chargeManage", extras = 999)
public class ChargeManageActivity extends ComBaseIovActivity<ChargeManageView> {
}
