/*
 * Binds the Bluetooth key route to BleKeyView, hosted by the shared base activity with no
 * overridden behaviour.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.BleKeyView;

@Route(path = "/vehicle/bluetoothKey", extras = 999)
public class BleKeyActivity extends ComBaseIovActivity<BleKeyView> {
}
