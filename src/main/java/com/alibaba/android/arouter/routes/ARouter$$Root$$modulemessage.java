/*
 * Route root of the message module: loadInto adds exactly one group entry to the map that the
 * router hands over.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root for this module. It maps only the group name "message" to its table class.
 */
public class ARouter$$Root$$modulemessage implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put overwrites, so another root using the key "message" would replace this class.
    routes.put("message", ARouter$$Group$$message.class);
  }
}
