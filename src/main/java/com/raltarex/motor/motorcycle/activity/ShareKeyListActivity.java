package com.raltarex.motor.motorcycle.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.motorcycle.view.ShareKeyListView;

/**
 * 功能说明 -- 钥匙分享服务 -- 共享列表
 */
@Route(path = "/vehicle/shareKeyList", extras = 999)
public class ShareKeyListActivity extends ComBaseIovActivity<ShareKeyListView> {

}
