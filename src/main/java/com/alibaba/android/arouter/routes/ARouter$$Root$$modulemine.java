/*
 * Route root of the mine module: loadInto adds exactly one group entry to the router's shared map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root for this module. It maps only the group name "user" to its table class.
 */
public class ARouter$$Root$$modulemine implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is "user", not the module's name, so this module's group is looked up as "user".
    routes.put("user", ARouter$$Group$$user.class);
  }
}
