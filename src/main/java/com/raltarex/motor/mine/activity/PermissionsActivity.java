/*
 * Screen shell for the "/user/setPermissions" route. PermissionsView holds the screen's content,
 * and this class only gives the toolbar the permissionsManageTxt title.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.PermissionsView;

/**
 * Each permission's state; asking hands the answer to the view.
 */
@Route(path = "/user/setPermissions")
public class PermissionsActivity extends ComBaseIovActivity<PermissionsView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.permissionsManageTxt);
    }
}
