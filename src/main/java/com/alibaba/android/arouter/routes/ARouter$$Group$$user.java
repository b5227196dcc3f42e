/*
 * Registers the ten user-group activity routes that ARouter loads when a path under /user is first
 * requested. Each route records its activity class, a lowercase path, the group, no parameter
 * types, priority -1 and an extra value that splits the routes into two sets.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.mine.activity.AppVersionActivity;
import com.raltarex.motor.mine.activity.EmergencyContactAddActivity;
import com.raltarex.motor.mine.activity.EmergencyContactListActivity;
import com.raltarex.motor.mine.activity.PermissionsActivity;
import com.raltarex.motor.mine.activity.SetActivity;
import com.raltarex.motor.mine.activity.SetLanguageActivity;
import com.raltarex.motor.mine.activity.SwitchTirePressureTempUnitActivity;
import com.raltarex.motor.mine.activity.SwitchUnitActivity;
import com.raltarex.motor.mine.activity.UpdateNameActivity;
import com.raltarex.motor.mine.activity.UserCenterActivity;

import java.util.Map;

/**
 * loadInto only adds entries and never clears the map, so whatever the map already holds for other
 * keys stays in place.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // appVersion, both emergency-contact routes, set, updateName and userInfo carry extra 999;
    // setLanguage, setPermissions and the two unit-switch routes keep the Integer.MIN_VALUE
    // default.
    atlas.put("/user/appVersion", RouteMeta.build(RouteType.ACTIVITY, AppVersionActivity.class, "/user/appversion", "user", null, -1, 999));
    atlas.put("/user/emergencyContactAdd", RouteMeta.build(RouteType.ACTIVITY, EmergencyContactAddActivity.class, "/user/emergencycontactadd", "user", null, -1, 999));
    atlas.put("/user/emergencyContactList", RouteMeta.build(RouteType.ACTIVITY, EmergencyContactListActivity.class, "/user/emergencycontactlist", "user", null, -1, 999));
    atlas.put("/user/set", RouteMeta.build(RouteType.ACTIVITY, SetActivity.class, "/user/set", "user", null, -1, 999));
    atlas.put("/user/setLanguage", RouteMeta.build(RouteType.ACTIVITY, SetLanguageActivity.class, "/user/setlanguage", "user", null, -1, Integer.MIN_VALUE));
    // The key /user/setPermissions opens PermissionsActivity, and /user/userInfo below opens
    // UserCenterActivity, so keys and class names do not line up word for word.
    atlas.put("/user/setPermissions", RouteMeta.build(RouteType.ACTIVITY, PermissionsActivity.class, "/user/setpermissions", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/switchTirePressureTempUnit", RouteMeta.build(RouteType.ACTIVITY, SwitchTirePressureTempUnitActivity.class, "/user/switchtirepressuretempunit", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/switchUnit", RouteMeta.build(RouteType.ACTIVITY, SwitchUnitActivity.class, "/user/switchunit", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/updateName", RouteMeta.build(RouteType.ACTIVITY, UpdateNameActivity.class, "/user/updatename", "user", null, -1, 999));
    atlas.put("/user/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/user/userinfo", "user", null, -1, 999));
  }
}
