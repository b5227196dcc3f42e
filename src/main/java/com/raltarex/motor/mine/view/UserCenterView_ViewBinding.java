/*
 * A Butter Knife binding for UserCenterView. For each of the four rows it finds the view, casts it
 * into the matching field and routes its clicks to the matching onClick method. unbind nulls the
 * fields and detaches the four listeners.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class UserCenterView_ViewBinding implements Unbinder {
  public UserCenterView target;

  /**
   * These keep each clicked view apart from the target's fields, so unbind can remove listeners
   * after the fields are nulled.
   */
  public View nicknameView;
  public View avatarView;
  public View phoneView;
  public View emailView;

  @UiThread
  public UserCenterView_ViewBinding(UserCenterView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and its error message names both.
    view = Utils.findRequiredView(source, R.id.tv_user_center_nickname_content, "field 'mTvNickName' and method 'onClickNickName'");
    // castView throws if the view found is not a TextView.
    target.mTvNickName = Utils.castView(view, R.id.tv_user_center_nickname_content, "field 'mTvNickName'", TextView.class);
    nicknameView = view;
    // A debouncing listener drops a further tap that arrives before the first has been handled, so
    // one quick double tap starts navigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_center_avatar, "field 'mIvAvatar' and method 'onClickAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_user_center_avatar, "field 'mIvAvatar'", QMUIRadiusImageView2.class);
    avatarView = view;
    // The same pattern of lookup, cast, store and listener is repeated for the avatar, phone and
    // email rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_phone_content, "field 'mTvAccountPhone' and method 'onClickPhone'");
    target.mTvAccountPhone = Utils.castView(view, R.id.tv_user_center_phone_content, "field 'mTvAccountPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_email_content, "field 'mTvAccountEmail' and method 'onClickEmail'");
    target.mTvAccountEmail = Utils.castView(view, R.id.tv_user_center_email_content, "field 'mTvAccountEmail'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmail();
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterView target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickName = null;
    target.mIvAvatar = null;
    target.mTvAccountPhone = null;
    target.mTvAccountEmail = null;

    // Each listener captured target, so it is removed here to free the view after unbinding.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
  }
}
