/*
 * Wires a MotorcycleNewMainView to the views in its inflated layout. The constructor looks up each
 * required view by id in the source view and stores it in the matching field of the target. The
 * name title and the Bluetooth icon also get click listeners that forward to the target's
 * handlers. unbind undoes all of this and may run only once per instance; after it, every bound
 * field of the target is null.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.widget.ChargingBgView;
import com.raltarex.motor.motorcycle.widget.MotoScrollView;
import com.raltarex.motor.motorcycle.widget.MotoWebView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MotorcycleNewMainView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is what marks the bindings as cleared.
   */
  public MotorcycleNewMainView target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after
   * mTvMotoName has been nulled.
   */
  public View viewMotoName;

  public View viewBleIcon;

  @UiThread
  public MotorcycleNewMainView_ViewBinding(MotorcycleNewMainView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes this description if the id is absent, so a
    // layout without the title fails at construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_home_name_title, "field 'mTvMotoName' and method 'onClickMotoMore'");
    // One view serves as both the field and the click source; castView also checks that it really
    // is a TextView.
    target.mTvMotoName = Utils.castView(view, R.id.tv_motorcycle_home_name_title, "field 'mTvMotoName'", TextView.class);
    viewMotoName = view;
    // The debouncing listener drops a repeat tap that arrives before the previous tap has
    // re-enabled clicks, so a double tap does not run onClickMotoMore twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotoMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_motorcycle_home_blue_icon, "field 'mIvBleIcon' and method 'onClickBleKey'");
    // The layout must declare this id as a QMUIRadiusImageView2, or the cast check throws.
    target.mIvBleIcon = Utils.castView(view, R.id.iv_motorcycle_home_blue_icon, "field 'mIvBleIcon'", QMUIRadiusImageView2.class);
    viewBleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBleKey();
      }
    });
    // These fields get no listeners, but each lookup is still required and typed, so a missing id
    // or a wrong class stops binding at that line and leaves later fields unset.
    target.mTvMotoSubStatus = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_name_sub_status, "field 'mTvMotoSubStatus'", QMUIRoundButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_motorcycle_home_name_sub_progress, "field 'mProgressBar'", QMUIProgressBar.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_name_sub_value, "field 'mTvValue'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_name_sub_unit, "field 'mTvUnit'", TextView.class);
    target.mTvSocValue1 = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_soc_value_1, "field 'mTvSocValue1'", TextView.class);
    target.mTvSocValue2 = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_home_soc_value_2, "field 'mTvSocValue2'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base_content, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_list_content, "field 'mRvContent'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_moto_scroll_content_view, "field 'mScrollView'", MotoScrollView.class);
    target.mIvMotoHomeBg = Utils.findRequiredViewAsType(source, R.id.iv_moto_home_bg, "field 'mIvMotoHomeBg'", ImageView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    target.mIvMotoHomeHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_head_image, "field 'mIvMotoHomeHeadImage'", ImageView.class);
    target.mIvMotoHome3DModel = Utils.findRequiredViewAsType(source, R.id.iv_motorcycle_home_head_model, "field 'mIvMotoHome3DModel'", MotoWebView.class);
    target.mChargingBgView = Utils.findRequiredViewAsType(source, R.id.view_charging_bg, "field 'mChargingBgView'", ChargingBgView.class);
  }

  @Override
  public void unbind() {
    MotorcycleNewMainView target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMotoName = null;
    target.mIvBleIcon = null;
    target.mTvMotoSubStatus = null;
    target.mProgressBar = null;
    target.mTvValue = null;
    target.mTvUnit = null;
    target.mTvSocValue1 = null;
    target.mTvSocValue2 = null;
    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mScrollView = null;
    target.mIvMotoHomeBg = null;
    target.mIvHeaderBg = null;
    target.mIvMotoHomeHeadImage = null;
    target.mIvMotoHome3DModel = null;
    target.mChargingBgView = null;

    // Listeners are removed through the stored views because the target's own references were
    // nulled above; this keeps a late tap from calling into a released view.
    viewMotoName.setOnClickListener(null);
    viewMotoName = null;
    viewBleIcon.setOnClickListener(null);
    viewBleIcon = null;
  }
}
