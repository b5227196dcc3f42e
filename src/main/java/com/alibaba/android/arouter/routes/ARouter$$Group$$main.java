/*
 * Adds the main group's three activity routes, to MainActivity, JumpPageActivity and
 * SplashActivity, each with priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.activity.JumpPageActivity;
import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.activity.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/index", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/index", "main", null, -1, Integer.MIN_VALUE));
    // The key /main/jumpPage is stored with path /main/jumppage, but a lookup in this map must
    // match the key exactly, capital P included.
    atlas.put("/main/jumpPage", RouteMeta.build(RouteType.ACTIVITY, JumpPageActivity.class, "/main/jumppage", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splash", "main", null, -1, Integer.MIN_VALUE));
  }
}
