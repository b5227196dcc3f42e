/*
 * Binds the NFC list route to NFCKeyListView, with every behaviour inherited from the shared base
 * activity.
 */
package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.NFCKeyListView;

@Route(path = "/vehicle/nfcList", extras = 999)
public class NFCListActivity extends ComBaseIovActivity<NFCKeyListView> {
}
