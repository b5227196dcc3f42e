package com.raltarex.motor.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.base.view.PermissionRequestView;

/**
 * Screen content comes from PermissionRequestView: explains one permission group and asks for it.
 */
@Route(path = "/com/permissionRequest")
public class PermissionRequestActivity extends ComBaseIovActivity<PermissionRequestView> {
}
