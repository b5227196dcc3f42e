/*
 * Attaches the permission screen's title, content, settings button and close icon to the target's
 * fields. Clicks on the two buttons go to onClickToSystem and onClickClose through debouncing
 * listeners. Any required id that is absent makes the constructor fail. unbind clears every field
 * and detaches both listeners, and a second call throws.
 */
package com.raltarex.motor.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.R;

public class PermissionRequestView_ViewBinding implements Unbinder {
  public PermissionRequestView target;

  /**
   * Kept only so that unbind can remove this button's click listener.
   */
  public View viewToSystem;

  public View viewClose;

  @UiThread
  public PermissionRequestView_ViewBinding(PermissionRequestView target, View source) {
    this.target = target;

    View view;
    target.mTvRequestTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'mTvRequestTitle'", TextView.class);
    target.mTvRequestContent = Utils.findRequiredViewAsType(source, R.id.tv_permission_content, "field 'mTvRequestContent'", TextView.class);
    // A single lookup feeds both the mTvToSystem field and the onClickToSystem handler.
    view = Utils.findRequiredView(source, R.id.btn_permission_submit, "field 'mTvToSystem' and method 'onClickToSystem'");
    target.mTvToSystem = Utils.castView(view, R.id.btn_permission_submit, "field 'mTvToSystem'", TextView.class);
    viewToSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_permissions_close, "field 'mViewClose' and method 'onClickClose'");
    // The close icon is stored as a plain View, so no cast is needed, unlike the settings button.
    target.mViewClose = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionRequestView target = this.target;
    // Guards against a repeated unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRequestTitle = null;
    target.mTvRequestContent = null;
    target.mTvToSystem = null;
    target.mViewClose = null;

    viewToSystem.setOnClickListener(null);
    viewToSystem = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
