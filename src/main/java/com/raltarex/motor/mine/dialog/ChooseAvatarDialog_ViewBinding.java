/*
 * Fills ChooseAvatarDialog's two view fields and attaches its close and submit click handlers from
 * a source view, and unbind detaches all of it. The one-argument constructor uses the dialog's
 * decor view as the source, while ChooseAvatarDialog.initView binds against its inflated content
 * view through ButterKnife.bind. unbind can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.raltarex.motor.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class ChooseAvatarDialog_ViewBinding implements Unbinder {
  public ChooseAvatarDialog target;

  public View closeView;

  public View submitView;

  @UiThread
  public ChooseAvatarDialog_ViewBinding(ChooseAvatarDialog target) {
    // getWindow() must be non-null here, and the content must already be set for the ids to be
    // found in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAvatarDialog_ViewBinding(final ChooseAvatarDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has another type, and the quoted
    // text names the field or method in that error.
    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_moto_choose_avatar_img, "field 'mIvHeadImg'", QMUIRadiusImageView2.class);
    target.mRvAvatarContent = Utils.findRequiredViewAsType(source, R.id.rv_moto_choose_avatar_content, "field 'mRvAvatarContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_moto_choose_avatar_close, "method 'onClickBack'");
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_avatar_submit, "method 'onClickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseAvatarDialog target = this.target;
    // Clearing target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadImg = null;
    target.mRvAvatarContent = null;

    // Listeners are removed so the views no longer hold references to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
