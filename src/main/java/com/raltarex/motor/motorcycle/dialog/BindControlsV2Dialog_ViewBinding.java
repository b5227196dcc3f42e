/*
 * ButterKnife binding that finds the dialog's eight view fields under a root view, wires the close
 * icon to onClickClose, and undoes both in unbind. ButterKnife.bind(this, rootView) in the dialog
 * reaches the two-argument constructor, with the inflated layout as source.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class BindControlsV2Dialog_ViewBinding implements Unbinder {
    public BindControlsV2Dialog target;

    public View closeView;

    @UiThread
    public BindControlsV2Dialog_ViewBinding(BindControlsV2Dialog target) {
        // Searches the window's decor view, which holds the views only after the content is set.
        // getWindow() must not be null here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindControlsV2Dialog_ViewBinding(final BindControlsV2Dialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another class. A layout change therefore fails during construction rather than
        // on first use.
        target.mTvControlsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_title, "field 'mTvControlsTitle'", TextView.class);
        target.mTvControlsContent = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_content, "field 'mTvControlsContent'", TextView.class);
        target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_bind_controls_img, "field 'mGroupImg'", Group.class);
        target.mIVNfcImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_nfc, "field 'mIVNfcImg'", ImageView.class);
        target.mIvImgLink = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_link, "field 'mIvImgLink'", ImageView.class);
        target.mTvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_submit, "field 'mTvBtnSubmit'", TextView.class);
        target.mIvFailImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_fail, "field 'mIvFailImg'", ImageView.class);
        target.mIvSuccessImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_success, "field 'mIvSuccessImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_bind_controls_close, "method 'onClickClose'");
        closeView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap
        // dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BindControlsV2Dialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvControlsTitle = null;
        target.mTvControlsContent = null;
        target.mGroupImg = null;
        target.mIVNfcImg = null;
        target.mIvImgLink = null;
        target.mTvBtnSubmit = null;
        target.mIvFailImg = null;
        target.mIvSuccessImg = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
