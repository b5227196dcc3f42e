package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ShareKeyUpdateView;

/**
 * 功能说明 -- 修改共享钥匙
 */
@Route(path = "/vehicle/shareKeyUpdate", extras = 999)
public class ShareKeyUpdateActivity extends ComBaseIovActivity<ShareKeyUpdateView> {

}
