/*
 * Hosts ComfortableSettingView with a save button in the toolbar. A tap calls saveReserveSettings
 * on the view, and the back key is routed to the view's exit confirmation instead of closing
 * directly.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.ComfortableSettingView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

@Route(path = "/vehicle/comfortableSetting", extras = 999)
public class ComfortableSettingActivity extends ComBaseIovActivity<ComfortableSettingView> {

    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        if(toolbar != null){
            // The click handler checks the view at tap time, so a tap with no view attached does
            // nothing.
            QMUIRoundButton menuView = getMenuView(R.string.saveBtn, view -> {
                if (mBaseIovView != null) {
                    mBaseIovView.saveReserveSettings();
                }
            });
            toolbar.addMenuView(menuView);

            // Hands the view the same button instance that was just added to the toolbar.
            mBaseIovView.setSaveButton(menuView);
        }
    }

    @Override
    public void onBackPressed() {
        // While a view exists, the back press goes only to confirmExit and super is never called,
        // so actually leaving the screen is up to that method.
        if (mBaseIovView != null) {
            mBaseIovView.confirmExit();
        }else{
            super.onBackPressed();
        }
    }
}
