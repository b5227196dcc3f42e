/*
 * Registers a routed screen at /vehicle/chargeState that hosts ChargeStateView and takes its title
 * from the localized charging-management string.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ChargeStateView;

import res.Strings;

import utils.ResUtils;

@Route(path = "/vehicle/chargeState", extras = 999)
public class ChargeStateActivity extends ComBaseIovActivity<ChargeStateView> {
    @Override
    public String getPageTitle() {
        return ResUtils.getString(Strings.chargingManagementTxt);
    }
}
