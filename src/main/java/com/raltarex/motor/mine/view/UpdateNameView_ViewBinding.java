/*
 * A Butter Knife binding for UpdateNameView. It assigns the nickname EditText and routes clicks on
 * the clear icon to onClickClear. unbind removes that listener and nulls the references.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;

public class UpdateNameView_ViewBinding implements Unbinder {
  public UpdateNameView target;

  /**
   * The clear icon has no field in the view, so it is kept here so that unbind can detach its
   * listener.
   */
  public View clearView;

  @UiThread
  public UpdateNameView_ViewBinding(UpdateNameView target, View source) {
    this.target = target;

    View view;
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_update_nickname_info, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_update_nickname_clear, "method 'onClickClear'");
    clearView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickname = null;

    // The listener holds target, so it is removed here to stop the view from staying reachable
    // through the clear icon.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
