/*
 * Routed screen that shows the service station list and turns the toolbar's menu text into a
 * region picker. After the base title setup, it gives that text a tinted drop-down arrow and the
 * "all" label, then hands it to the list view to bind.
 */
package com.raltarex.motor.motorcycle.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.DensityUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.view.ServiceStationListView;

@Route(path = "/vehicle/serviceStation")
public class ServiceStationActivity extends ComBaseIovActivity<ServiceStationListView> {


    @Override
    public void initTitle(IovToolbar iovToolbar) {
        super.initTitle(iovToolbar);
        // With no toolbar, no menu text is styled and the list view never gets a region view.
        if (iovToolbar != null) {
            TextView menuText = iovToolbar.getMenuText();
            Drawable dropDownDrawable = ResourcesUtils.getDrawable2(R.drawable.ic_icon_com_drop_down);
            dropDownDrawable.setTintList(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.icon_main_color)));
            menuText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropDownDrawable, null);
            menuText.setText(ResourcesUtils.getString2(R.string.allTxt));
            // The cast assumes the menu text sits in a LinearLayout. The 24dp right margin is
            // written back with setLayoutParams so the layout applies it.
            LinearLayout.LayoutParams marginEndTxtLayoutParams = (LinearLayout.LayoutParams) menuText.getLayoutParams();
            marginEndTxtLayoutParams.rightMargin = DensityUtils.dpToPx(24f);
            menuText.setLayoutParams(marginEndTxtLayoutParams);

            if (mBaseIovView != null) {
                mBaseIovView.bindRegionView(menuText);
            }
        }
    }
}
