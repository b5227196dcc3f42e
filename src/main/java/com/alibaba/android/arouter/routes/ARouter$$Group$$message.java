/*
 * Adds the message group's two activity routes, to MessageListActivity and MessageSetActivity,
 * both with extra 999 instead of the Integer.MIN_VALUE default, so an interceptor reading that
 * value treats them alike.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.message.activity.MessageListActivity;
import com.raltarex.motor.message.activity.MessageSetActivity;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/messageList", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/messagelist", "message", null, -1, 999));
    atlas.put("/message/messageSet", RouteMeta.build(RouteType.ACTIVITY, MessageSetActivity.class, "/message/messageset", "message", null, -1, 999));
  }
}
