/*
 * Screen shell for the "/user/userInfo" route, which MineView opens when a logged-in user taps the
 * avatar or nickname. UserCenterView holds the content, and this class sets the personalInfoTxt
 * title.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.UserCenterView;

/**
 * The user's avatar, nickname, phone and e-mail.
 */
@Route(path = "/user/userInfo", extras = 999)
public class UserCenterActivity extends ComBaseIovActivity<UserCenterView> {
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.personalInfoTxt);
    }
}
