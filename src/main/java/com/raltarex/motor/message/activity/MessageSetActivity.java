/*
 * Routes to the notification settings screen and gives it a title; the content comes from
 * MessageSetView.
 */
package com.raltarex.motor.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.message.R;
import com.raltarex.motor.message.view.MessageSetView;

/**
 * Notification settings: one switch per message type.
 */
@Route(path = "/message/messageSet", extras = 999)
public class MessageSetActivity extends ComBaseIovActivity<MessageSetView> {
    /**
     * The title text comes from the messageSetTxt string resource.
     */
    @Override
    public String getActivityTitle() {
        return ResourcesUtils.getString2(R.string.messageSetTxt);
    }
}
