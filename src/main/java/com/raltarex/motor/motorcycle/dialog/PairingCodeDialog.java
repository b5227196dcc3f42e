/*
 * Shows a code string in a small dialog pinned to the top centre of the screen. The constructors
 * inflate the layout, style the code text and size the window. showCode then fills in the text and
 * displays the dialog.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.raltarex.motor.base.utils.RaltarexFontUtils;
import com.raltarex.motor.motorcycle.R;

public class PairingCodeDialog extends AppCompatDialog {
    public TextView codeView;

    public PairingCodeDialog(Context context) {
        super(context, R.style.ComDialog);
        initView();
    }

    public PairingCodeDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the window layout set below decides the dialog size, not a
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pairing_code_view, null);
        setContentView(view);

        codeView = view.findViewById(R.id.tv_pairing_check_dialog_code);
        RaltarexFontUtils.applyMontserratSemiBold(new TextView[]{codeView});

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    /**
     * Sets the text first, then shows. Returns this dialog so calls can be chained.
     */
    public PairingCodeDialog showCode(String code) {
        codeView.setText(code);
        show();
        return this;
    }
}
