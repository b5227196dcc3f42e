/*
 * Connects an OTAUpgradesView to its layout through ButterKnife: the constructor fills the
 * screen's eight view fields from `source` and sends taps on the single upgrade button to
 * `onClickBtn` through a debouncing listener. That button view is also kept here so `unbind` can
 * remove its listener. `unbind` nulls the screen's fields, detaches the listener and forgets the
 * target, and a second call throws.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.raltarex.motor.motorcycle.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class OTAUpgradesView_ViewBinding implements Unbinder {
  public OTAUpgradesView target;

  /**
   * Kept separately so `unbind` can detach the listener after the target's field is cleared.
   */
  public View upgradesBtnView;

  @UiThread
  public OTAUpgradesView_ViewBinding(final OTAUpgradesView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from `source` or has the wrong type, naming the
    // field in the message.
    target.mGroupHeadImg = Utils.findRequiredViewAsType(source, R.id.group_ota_upgrades_head_image, "field 'mGroupHeadImg'", Group.class);
    target.mIvUpgradesStatus = Utils.findRequiredViewAsType(source, R.id.iv_ota_upgrades_image_status, "field 'mIvUpgradesStatus'", LottieAnimationView.class);
    target.mIvResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_ota_upgrades_result_status, "field 'mIvResultIcon'", ImageView.class);
    target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_ota_upgrades_status_title, "field 'mTvStatusTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ota_upgrades_btn, "field 'mTvUpgradesBtn' and method 'onClickBtn'");
    target.mTvUpgradesBtn = Utils.castView(view, R.id.tv_ota_upgrades_btn, "field 'mTvUpgradesBtn'", TextView.class);
    upgradesBtnView = view;
    // Rapid repeat taps are collapsed, so `onClickBtn` runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    target.mGroupProgress = Utils.findRequiredViewAsType(source, R.id.group_ota_upgrades_progress, "field 'mGroupProgress'", Group.class);
    target.mPbUpgradesProgress = Utils.findRequiredViewAsType(source, R.id.pb_ota_upgrades_progress, "field 'mPbUpgradesProgress'", QMUIProgressBar.class);
    target.mTvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_ota_upgrades_progress_text, "field 'mTvProgressValue'", TextView.class);
  }

  @Override
  public void unbind() {
    OTAUpgradesView target = this.target;
    // A null target means the bindings were already released, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupHeadImg = null;
    target.mIvUpgradesStatus = null;
    target.mIvResultIcon = null;
    target.mTvStatusTitle = null;
    target.mTvUpgradesBtn = null;
    target.mGroupProgress = null;
    target.mPbUpgradesProgress = null;
    target.mTvProgressValue = null;

    // The listener captures the screen; removing it releases that reference from the view.
    upgradesBtnView.setOnClickListener(null);
    upgradesBtnView = null;
  }
}
