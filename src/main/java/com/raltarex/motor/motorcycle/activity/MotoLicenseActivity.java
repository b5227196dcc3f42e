/*
 * Hosts MotoLicenseView and adds a save button to the toolbar; a tap calls submitLicense on the
 * view.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MotoLicenseView;

@Route(path = "/vehicle/motoLicense", extras = 999)
public class MotoLicenseActivity extends ComBaseIovActivity<MotoLicenseView> {
    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        if(toolbar != null){
            // The view is checked at tap time, so a tap with no view attached does nothing.
            toolbar.addMenuView(getMenuView(R.string.saveBtn,view -> {
                if(mBaseIovView!=null){
                    mBaseIovView.submitLicense();
                }
            }));
        }
    }
}
