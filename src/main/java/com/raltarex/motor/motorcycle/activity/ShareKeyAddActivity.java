package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ShareKeyAddView;

/**
 * 功能说明 -- 添加共享钥匙界面
 */
@Route(path = "/vehicle/shareKeyAdd", extras = 999)
public class ShareKeyAddActivity extends ComBaseIovActivity<ShareKeyAddView> {

}
