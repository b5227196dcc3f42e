/*
 * Binds the comfortable route to ComfortableView, with every behaviour inherited from the shared
 * base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ComfortableView;

@Route(path = "/vehicle/comfortable", extras = 999)
public class ComfortableActivity extends ComBaseIovActivity<ComfortableView> {
}
