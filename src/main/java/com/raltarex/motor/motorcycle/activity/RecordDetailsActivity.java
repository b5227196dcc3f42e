/*
 * Hosts RecordDetailsView full-screen. There is no activity title and the title text is null, and
 * both bars overlay the content.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.RecordDetailsView;

@Route(path = "/vehicle/recordDetails", extras = 999)
public class RecordDetailsActivity extends ComBaseIovActivity<RecordDetailsView> {
    @Override
    public void finish() {
        // Detaches the view's map fragment before the base finish runs, while the view still
        // exists.
        if(mBaseIovView != null){
            mBaseIovView.detachMapFragment();
        }
        super.finish();
    }

    @Override
    public boolean isNeedActivityTitle() {
        return false;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public boolean isActionBarOverlay() {
        return true;
    }

    @Override
    public boolean isStatusBarOverlay() {
        return true;
    }
}
