/*
 * Connects an OTAUpgradesV2View to its layout through ButterKnife: the constructor looks up every
 * required child of `source`, stores each one in the matching `target` field, and wires three
 * buttons to the target's handlers. The three button views are also kept in this object's own
 * fields, because `unbind` needs them to detach the listeners after the target's fields are
 * nulled. `unbind` must follow the constructor, and only once; it drops every reference to the
 * target and its views.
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

public class OTAUpgradesV2View_ViewBinding implements Unbinder {
  /**
   * Reference to the bound screen; `unbind` sets it to null, and that null is how a second
   * `unbind` is detected.
   */
  public OTAUpgradesV2View target;

  /**
   * Button views are held here as well as in the target so `unbind` can still reach them after the
   * target's fields are cleared.
   */
  public View immediateBtnView;

  public View scheduleBtnView;

  public View retryBtnView;

  @UiThread
  public OTAUpgradesV2View_ViewBinding(OTAUpgradesV2View target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is absent from `source` or the view is not of the given type; the
    // quoted string names the field in that error, so a layout change fails at bind time rather
    // than later.
    target.mGroupHeadImg = Utils.findRequiredViewAsType(source, R.id.group_ota_upgrades_head_image, "field 'mGroupHeadImg'", Group.class);
    target.mIvUpgradesStatus = Utils.findRequiredViewAsType(source, R.id.iv_ota_upgrades_image_status, "field 'mIvUpgradesStatus'", LottieAnimationView.class);
    target.mIvResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_ota_upgrades_result_status, "field 'mIvResultIcon'", ImageView.class);
    target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_ota_upgrades_status_title, "field 'mTvStatusTitle'", TextView.class);
    target.mTvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_ota_upgrades_download_status, "field 'mTvDownloadStatus'", TextView.class);
    target.mIvDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_ota_upgrades_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
    target.mGroupDownload = Utils.findRequiredViewAsType(source, R.id.group_ota_upgrades_download, "field 'mGroupDownload'", Group.class);
    target.mGroupProgress = Utils.findRequiredViewAsType(source, R.id.group_ota_upgrades_progress, "field 'mGroupProgress'", Group.class);
    target.mPbUpgradesProgress = Utils.findRequiredViewAsType(source, R.id.pb_ota_upgrades_progress, "field 'mPbUpgradesProgress'", QMUIProgressBar.class);
    target.mTvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_ota_upgrades_progress_text, "field 'mTvProgressValue'", TextView.class);
    // Each button is found once as a plain View, cast for the typed field, and that same instance
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_ota_upgrades_schedule_btn, "field 'mTvScheduleBtn' and method 'onClickScheduleBtn'");
    target.mTvScheduleBtn = Utils.castView(view, R.id.tv_ota_upgrades_schedule_btn, "field 'mTvScheduleBtn'", TextView.class);
    scheduleBtnView = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous tap's re-enable
    // has run, so a quick double tap calls `onClickScheduleBtn` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScheduleBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ota_upgrades_immediate_btn, "field 'mTvImmediateBtn' and method 'onClickImmediateBtn'");
    target.mTvImmediateBtn = Utils.castView(view, R.id.tv_ota_upgrades_immediate_btn, "field 'mTvImmediateBtn'", TextView.class);
    immediateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImmediateBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ota_upgrades_retry_btn, "field 'mTvRetryBtn' and method 'onClickRetryBtn'");
    target.mTvRetryBtn = Utils.castView(view, R.id.tv_ota_upgrades_retry_btn, "field 'mTvRetryBtn'", TextView.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryBtn();
      }
    });
  }

  @Override
  public void unbind() {
    OTAUpgradesV2View target = this.target;
    // A repeated `unbind` throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is marked spent even if a later step
    // throws.
    this.target = null;

    target.mGroupHeadImg = null;
    target.mIvUpgradesStatus = null;
    target.mIvResultIcon = null;
    target.mTvStatusTitle = null;
    target.mTvDownloadStatus = null;
    target.mIvDownloadIcon = null;
    target.mGroupDownload = null;
    target.mGroupProgress = null;
    target.mPbUpgradesProgress = null;
    target.mTvProgressValue = null;
    target.mTvScheduleBtn = null;
    target.mTvImmediateBtn = null;
    target.mTvRetryBtn = null;

    // The anonymous listeners capture `target`; removing them stops the views from keeping the
    // screen reachable.
    scheduleBtnView.setOnClickListener(null);
    scheduleBtnView = null;
    immediateBtnView.setOnClickListener(null);
    immediateBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
