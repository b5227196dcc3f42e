/*
 * Common tip dialog that restyles the base dialog's container, texts and both buttons using app
 * color resources. Each constructor calls applyTheme after the base constructor returns, so the
 * fields it styles must already be set up by the base class.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.content.res.ColorStateList;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * App 通用提示框 主题设计
 */
public class RaltarexComTipDialog extends ComTipDialog {
    public RaltarexComTipDialog(Context context) {
        super(context);
        applyTheme();
    }

    /**
     * Public so the theme can be applied again, for example after resources change; the right
     * button also gets the semi-bold font while the left keeps its default typeface.
     */
    public final void applyTheme() {
        contentContainer.setBackgroundTintList(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.bg_dialog_main_color)));

        titleView.setTextColor(ResourcesUtils.getColor2(R.color.text_main_color));
        contentView.setTextColor(ResourcesUtils.getColor2(R.color.text_sub_color_strong));

        // Left and right buttons get different fill and text colors, which sets them apart
        // visually as the secondary and primary actions.
        leftButton.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.bg_placeholder_color)));
        leftButton.setTextColor(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.text_sub_color_strong)));

        rightButton.setBgData(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_0B83FF)));
        rightButton.setTextColor(ColorStateList.valueOf(ResourcesUtils.getColor2(R.color.clr_white)));
        RaltarexFontUtils.applyMontserratSemiBold(rightButton);
    }


    /**
     * Same theming as the single-argument constructor, applied after the given theme resource is
     * in place.
     */
    public RaltarexComTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        applyTheme();
    }
}
