/*
 * Binds the diagnostic route to DiagnosisView, with every behaviour inherited from the shared base
 * activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.DiagnosisView;

@Route(path = "/vehicle/diagnostic", extras = 999)
public class DiagnosisActivity extends ComBaseIovActivity<DiagnosisView> {
}
