/*
 * Fills the com group of the route table with three activity routes, each with default priority
 * and extra, keyed by the mixed-case path and storing its lowercase form as the route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.base.activity.PermissionRequestActivity;
import com.raltarex.motor.base.activity.ScanQrCodeActivity;
import com.raltarex.motor.base.activity.webview.ComBrowserActivity;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "com" matches the first path segment, which is the name the combase root
    // class maps to this group.
    atlas.put("/com/comBrowser", RouteMeta.build(RouteType.ACTIVITY, ComBrowserActivity.class, "/com/combrowser", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/permissionRequest", RouteMeta.build(RouteType.ACTIVITY, PermissionRequestActivity.class, "/com/permissionrequest", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/scanQrCode", RouteMeta.build(RouteType.ACTIVITY, ScanQrCodeActivity.class, "/com/scanqrcode", "com", null, -1, Integer.MIN_VALUE));
  }
}
