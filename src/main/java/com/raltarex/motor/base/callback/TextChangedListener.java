/*
 * Text watcher that restyles a target view as the watched text turns empty or non-empty; only
 * onTextChanged does anything.
 */
package com.raltarex.motor.base.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public class TextChangedListener implements TextWatcher {
    /**
     * Public and mutable, so the target can be swapped after construction.
     */
    public View targetView;

    public TextChangedListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //输入框是否有内容
        final boolean haveContent = !charSequence.toString().isEmpty();
        // For example, typing the first character makes haveContent true, so an EditText gets the
        // selected selector and any other view gets icon_main_color. Deleting the last character
        // switches back.
        if (targetView instanceof EditText) {
            targetView.setBackgroundResource(haveContent ? R.drawable.selector_com_edit_text_select_bg : R.drawable.selector_com_edit_text_bg);
        } else {
            targetView.setBackgroundColor(ResourcesUtils.getColor2((haveContent ? R.color.icon_main_color : R.color.division_line_color_normal)));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
