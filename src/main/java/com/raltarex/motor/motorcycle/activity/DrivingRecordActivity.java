/*
 * Binds the driving record route to DrivingRecordView, with every behaviour inherited from the
 * shared base activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.DrivingRecordView;

@Route(path = "/vehicle/drivingRecord", extras = 999)
public class DrivingRecordActivity extends ComBaseIovActivity<DrivingRecordView> {
}
