/*
 * Binds the share-key update button of ShareKeyUpdateView to onClickUpdate, after the base binding
 * has attached its own views through the super constructor; unbind undoes this binding and then
 * passes on to the base unbind.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class ShareKeyUpdateView_ViewBinding extends ShareKeyBaseView_ViewBinding {
  public ShareKeyUpdateView target;

  public View updateButton;

  @UiThread
  public ShareKeyUpdateView_ViewBinding(ShareKeyUpdateView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing button fails when the
    // binding is built rather than on the first click.
    view = Utils.findRequiredView(source, R.id.btn_share_key_update, "method 'onClickUpdate'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateButton.setOnClickListener(null);
    updateButton = null;

    super.unbind();
  }
}
