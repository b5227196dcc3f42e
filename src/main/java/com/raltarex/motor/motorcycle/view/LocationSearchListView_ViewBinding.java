/*
 * Wires the location-search screen's views and click handlers on top of the base refresh-view
 * binding, and removes that wiring again on unbind. The constructor lets the superclass bind its
 * own views first. It then assigns the search field and the motion layout into the target and
 * attaches debounced click listeners for cancel, close, location and send. Each clicked view is
 * kept in a field so unbind can detach its listener, and unbind may run only once.
 */
package com.raltarex.motor.motorcycle.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.view.BaseRefreshView_ViewBinding;
import com.raltarex.motor.motorcycle.R;

public class LocationSearchListView_ViewBinding extends BaseRefreshView_ViewBinding {
  public LocationSearchListView target;

  public View cancelView;

  public View closeView;

  public View locationView;

  public View sendView;

  @UiThread
  public LocationSearchListView_ViewBinding(final LocationSearchListView target, View source) {
    // The base binding fills the views it owns, so this class binds only the views specific to
    // location search.
    super(target, source);

    this.target = target;

    // A single scratch variable is reused for each clickable view, because the view is needed both
    // to store it and to attach its listener.
    View view;
    target.mEtLocationSearch = Utils.findRequiredViewAsType(source, R.id.et_motorcycle_location_search, "field 'mEtLocationSearch'", EditText.class);
    target.mSearchMotionLayout = Utils.findRequiredViewAsType(source, R.id.motion_motorcycle_location_search, "field 'mSearchMotionLayout'", MotionLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_motorcycle_location_cancel, "method 'onClickCancel'");
    cancelView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onClickCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moto_location_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moto_map_location, "method 'onClickLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_moto_location_send, "method 'onClickSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    LocationSearchListView target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind fails at once
    // instead of calling methods on views that were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLocationSearch = null;
    target.mSearchMotionLayout = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // the target, so leaving it attached would keep the screen reachable from its views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // The base binding clears the views it bound, after this class has released its own.
    super.unbind();
  }
}
