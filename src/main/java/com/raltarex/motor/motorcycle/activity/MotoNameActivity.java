/*
 * Hosts MotoNickNameView. A toolbar save button calls submitNickname, and the back key opens the
 * view's exit tip dialog instead of closing directly.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.MotoNickNameView;

@Route(path = "/vehicle/motoNickname", extras = 999)
public class MotoNameActivity extends ComBaseIovActivity<MotoNickNameView> {

    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        if(toolbar != null){
            // The view is checked when tapped, so nothing is submitted if it is absent.
            toolbar.addMenuView(getMenuView(R.string.saveBtn,view -> {
                if(mBaseIovView!=null){
                    mBaseIovView.submitNickname();
                }
            }));
        }
    }

    @Override
    public void onBackPressed() {
        // While a view exists, super is never called, so closing the screen depends on the dialog.
        if (mBaseIovView != null) {
            mBaseIovView.showExitTipDialog();
        }else{
            super.onBackPressed();
        }
    }
}
