package com.raltarex.motor.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.base.view.ScanQrCodeView;

/**
 * Screen content comes from ScanQrCodeView: the camera QR scanner.
 */
@Route(path = "/com/scanQrCode")
public class ScanQrCodeActivity extends ComBaseIovActivity<ScanQrCodeView> {
}
