/*
 * Extends the shared end-time binding with the add screen's tab layout, account input and add
 * button. The superclass binding runs first, and unbind() clears this level's fields and listener
 * before delegating to the superclass.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.weight.AccountInputView;
import com.raltarex.motor.lib.uikit.widget.tabsegment.CommonTabLayout;
import com.raltarex.motor.motorcycle.R;

public class ShareKeyAddView_ViewBinding extends ShareKeyBaseView_ViewBinding {
  public ShareKeyAddView target;

  public View view1;

  @UiThread
  public ShareKeyAddView_ViewBinding(ShareKeyAddView target, View source) {
    // The superclass binds the end-time field and its click handler before this level binds its
    // own views.
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_share_key_tab_segment, "field 'mTabLayout'", CommonTabLayout.class);
    target.mEtAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_share_key_account_info, "field 'mEtAccountInfo'", AccountInputView.class);
    View view = Utils.findRequiredView(source, R.id.btn_share_key_add, "method 'onClickAdd'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ShareKeyAddView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This target field is separate from the one in the superclass, so each level guards itself
    // against a second unbind().
    this.target = null;

    target.mTabLayout = null;
    target.mEtAccountInfo = null;

    view1.setOnClickListener(null);
    view1 = null;

    // The superclass is called last so that it releases the end-time binding and runs its own
    // check.
    super.unbind();
  }
}
