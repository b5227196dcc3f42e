/*
 * Registers three fragment routes in the map group, which the libmapamap root class ties to the
 * name "map"; their keys use underscores and already equal the stored lowercase path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.lib.map.fragment.FenceAddAMapFragment;
import com.raltarex.motor.lib.map.fragment.MotorcyclePosAMapFragment;
import com.raltarex.motor.lib.map.fragment.RecordDetailsAMapFragment;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.FRAGMENT makes navigation hand back a new instance of the fragment class for the
    // caller to place, rather than starting an activity.
    atlas.put("/map/fence_add", RouteMeta.build(RouteType.FRAGMENT, FenceAddAMapFragment.class, "/map/fence_add", "map", null, -1, Integer.MIN_VALUE));
    atlas.put("/map/motorcycle_pos", RouteMeta.build(RouteType.FRAGMENT, MotorcyclePosAMapFragment.class, "/map/motorcycle_pos", "map", null, -1, Integer.MIN_VALUE));
    atlas.put("/map/motorcycle_record_details", RouteMeta.build(RouteType.FRAGMENT, RecordDetailsAMapFragment.class, "/map/motorcycle_record_details", "map", null, -1, Integer.MIN_VALUE));
  }
}
