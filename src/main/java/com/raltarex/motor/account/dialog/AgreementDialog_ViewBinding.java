package com.raltarex.motor.account.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.account.R;

/**
 * Connects AgreementDialog to its layout: it finds the agreement text view and wires the agree and
 * disagree views to the dialog's click methods through debouncing listeners. It keeps the target
 * and both clickable views so that unbind can clear them.
 */
public class AgreementDialog_ViewBinding implements Unbinder {
    public AgreementDialog target;

    public View disagreeView;

    public View agreeView;

    @UiThread
    public AgreementDialog_ViewBinding(AgreementDialog target) {
        // Uses the dialog window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
        this.target = target;

        // findRequiredView fails if an id is missing from the source layout, so each bound view
        // must exist there.
        target.mTvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_info, "field 'mTvAgreementContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_private_disagree, "method 'onClickDisagree'");
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisagree();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private_agree, "method 'onClickAgree'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgree();
            }
        });
    }

    @Override
    public void unbind() {
        AgreementDialog target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAgreementContent = null;

        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
