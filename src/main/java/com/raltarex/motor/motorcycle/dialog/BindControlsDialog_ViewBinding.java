/*
 * Fills BindControlsDialog's view fields by finding required views by id under a source view, and
 * wires the close icon to onClickClose. unbind reverses this by clearing those fields and
 * detaching the click listener.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class BindControlsDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields this binding fills; set to null by unbind, which is how a second unbind is
   * detected.
   */
  public BindControlsDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View closeView;

  @UiThread
  public BindControlsDialog_ViewBinding(BindControlsDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindControlsDialog_ViewBinding(final BindControlsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTvControlsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_title, "field 'mTvControlsTitle'", TextView.class);
    target.mTvControlsContent = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_content, "field 'mTvControlsContent'", TextView.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_bind_controls_img, "field 'mGroupImg'", Group.class);
    target.mIvImgLink = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_link, "field 'mIvImgLink'", ImageView.class);
    target.mTvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_bind_controls_submit, "field 'mTvBtnSubmit'", TextView.class);
    target.mIvFailImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_fail, "field 'mIvFailImg'", ImageView.class);
    target.mIvSuccessImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_img_success, "field 'mIvSuccessImg'", ImageView.class);
    target.mIvTipImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_controls_tip_image, "field 'mIvTipImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_controls_close, "method 'onClickClose'");
    closeView = view;
    // The debouncing listener ignores clicks that come too quickly after a handled one, then calls
    // onClickClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindControlsDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvControlsTitle = null;
    target.mTvControlsContent = null;
    target.mGroupImg = null;
    target.mIvImgLink = null;
    target.mTvBtnSubmit = null;
    target.mIvFailImg = null;
    target.mIvSuccessImg = null;
    target.mIvTipImg = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
