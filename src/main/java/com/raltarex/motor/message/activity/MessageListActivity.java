package com.raltarex.motor.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.message.view.MessageListView;

/**
 * The messages of one type ("type_key"); the view shows the type's title above the list.
 */
@Route(path = "/message/messageList", extras = 999)
public class MessageListActivity extends ComBaseIovActivity<MessageListView> {
}
