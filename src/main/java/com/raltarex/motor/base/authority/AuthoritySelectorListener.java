/*
 * Long-press handler that opens a list dialog titled with the current environment, stores the
 * choice through DebugBackdoor.setAuthority and then shows a toast.
 */
package com.raltarex.motor.base.authority;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltarex.motor.base.R;

/**
 * The environment picker behind a long press (debug builds only): lists the environments, stores
 * the one picked; the HTTP client takes it up when the app starts again.
 */
public class AuthoritySelectorListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        AuthorityEnum[] values = AuthorityEnum.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Names follow enum order, so the dialog's index maps straight back to values[which].
            names[i] = values[i].name();
        }
        new AlertDialog.Builder(v.getContext())
                .setTitle(DebugBackdoor.getAuthority().name())
                .setItems(names, (dialog, which) -> {
                    DebugBackdoor.setAuthority(values[which]);
                    Toast.makeText(v.getContext(), R.string.authorityChangedTxt, Toast.LENGTH_LONG).show();
                })
                .show();
        // true consumes the long press, so no click follows it.
        return true;
    }
}
