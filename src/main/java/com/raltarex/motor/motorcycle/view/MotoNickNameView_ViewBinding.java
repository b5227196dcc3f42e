/*
 * Wires MotoNickNameView to its layout. The constructor assigns the nickname EditText and routes
 * debounced clicks on the clear button to onClickClear. unbind then clears the field and the
 * listener, and it may run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class MotoNickNameView_ViewBinding implements Unbinder {
  public MotoNickNameView target;

  public View clearView;

  @UiThread
  public MotoNickNameView_ViewBinding(final MotoNickNameView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
    // description in the message names the field.
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_update_nickname_info, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_update_nickname_clear, "method 'onClickClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    MotoNickNameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call to unbind fails the check above.
    this.target = null;

    target.mEtNickname = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
