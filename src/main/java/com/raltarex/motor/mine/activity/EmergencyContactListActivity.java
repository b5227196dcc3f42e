package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.mine.view.EmergencyContactListView;

/**
 * The emergency contacts; the view shows the title above the list.
 */
@Route(path = "/user/emergencyContactList", extras = 999)
public class EmergencyContactListActivity extends ComBaseIovActivity<EmergencyContactListView> {
}
