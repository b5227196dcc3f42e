/*
 * Binds the share-time dialog's list view and routes the cancel button to onClickCancel through a
 * debouncing listener. It keeps the button so unbind can detach it. The one-argument constructor
 * uses the dialog window's decor view as the root.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;

public class ShareTimeDialog_ViewBinding implements Unbinder {
  public ShareTimeDialog target;

  public View cancelView;

  @UiThread
  public ShareTimeDialog_ViewBinding(ShareTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTimeDialog_ViewBinding(final ShareTimeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the list view is missing or is not a RecyclerView.
    target.mRyTimeContent = Utils.findRequiredViewAsType(source, R.id.rv_share_key_time_content, "field 'mRyTimeContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_key_time_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShareTimeDialog target = this.target;
    // A second unbind throws. Otherwise the list field is cleared and the cancel button's listener
    // is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRyTimeContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
