/*
 * Builds a fixed tip dialog from string resources at construction. With the left button hidden,
 * the right one, labelled OK, is the only action.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.app.Activity;

import com.raltarex.motor.lib.uikit.widget.ComTipDialog;
import com.raltarex.motor.motorcycle.R;

/**
 * Tells the user that the vehicle is already bound to another account; one button closes it.
 */
public class BindMotoFailByOtherDialog extends ComTipDialog {

    public BindMotoFailByOtherDialog(Activity activity) {
        super(activity);
        setTitleText(activity.getString(R.string.bindFailByOtherTitleTxt));
        setContentText(activity.getString(R.string.bindFailByOtherContentTxt));
        setRightText(activity.getString(R.string.okTxt));
        hideLeftButton();
    }
}
