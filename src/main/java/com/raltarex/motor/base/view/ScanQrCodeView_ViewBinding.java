/*
 * Attaches the scan screen's ZXing view, flashlight icon and scan line to the target's fields, and
 * sends clicks on the flashlight and close icons to their handlers through debouncing listeners.
 * Any required id that is absent makes the constructor fail. unbind clears the fields and detaches
 * both listeners, and it can run only once.
 */
package com.raltarex.motor.base.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.uikit.qrcode.zxing.ZXingView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class ScanQrCodeView_ViewBinding implements Unbinder {
  public ScanQrCodeView target;

  /**
   * Kept only so that unbind can remove the flashlight icon's click listener.
   */
  public View viewFlashlight;

  public View viewClose;

  @UiThread
  public ScanQrCodeView_ViewBinding(ScanQrCodeView target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxing_scan_view, "field 'mZXingView'", ZXingView.class);
    // A single lookup serves both the mIvFlashLight field and onClickFlashlight, and the cast
    // requires a QMUIRadiusImageView2.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code_flashlight, "field 'mIvFlashLight' and method 'onClickFlashlight'");
    target.mIvFlashLight = Utils.castView(view, R.id.iv_scan_qr_code_flashlight, "field 'mIvFlashLight'", QMUIRadiusImageView2.class);
    viewFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlashlight();
      }
    });
    target.qrCodeLineView = Utils.findRequiredView(source, R.id.iv_scan_qr_code_line, "field 'qrCodeLineView'");
    // The close icon has no field on the target, so viewClose holds the only reference.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code_close, "method 'onClickClose'");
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
    ScanQrCodeView target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.mIvFlashLight = null;
    target.qrCodeLineView = null;

    viewFlashlight.setOnClickListener(null);
    viewFlashlight = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
