/*
 * Hosts UpdateNameView under the nicknameTxt title and adds a save button to the toolbar. The
 * nickname is sent only when that button calls the view's submitNickname.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.UpdateNameView;

/**
 * Changes the nickname; the toolbar's button saves it.
 */
@Route(path = "/user/updateName", extras = 999)
public class UpdateNameActivity extends ComBaseIovActivity<UpdateNameView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.nicknameTxt);
    }

    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        // Without a toolbar there is no save button, and so no way to submit the name from this
        // screen.
        if (toolbar != null) {
            toolbar.addMenuView(getMenuView(R.string.saveBtn, view -> {
                // A null view makes the tap do nothing rather than throw.
                if (mBaseIovView != null) {
                    mBaseIovView.submitNickname();
                }
            }));
        }
    }
}
