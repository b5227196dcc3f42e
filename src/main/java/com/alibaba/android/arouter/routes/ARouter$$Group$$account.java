/*
 * Registers the eleven account-group activity routes into the route table ARouter passes in when a
 * path under /account is first resolved. Each entry maps the path callers navigate with onto a
 * RouteMeta holding the activity class, the same path lowercased, the group name, no parameter
 * types, the default priority -1 and an extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.account.activity.BindAccountActivity;
import com.raltarex.motor.account.activity.BindSuccessActivity;
import com.raltarex.motor.account.activity.CurrentAccountActivity;
import com.raltarex.motor.account.activity.ForgotPasswordActivity;
import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.account.activity.LoginPasswordActivity;
import com.raltarex.motor.account.activity.RegisterActivity;
import com.raltarex.motor.account.activity.SafetyCheckActivity;
import com.raltarex.motor.account.activity.SetPasswordActivity;
import com.raltarex.motor.account.activity.SignOutActivity;
import com.raltarex.motor.account.activity.VerificationCodeActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * Map.put replaces an earlier entry with the same key, so two routes sharing a key would leave
   * only the last one reachable.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // bindAccount, bindAccountSuccess, currentAccount and safetyCheck carry 999 as their extra
    // value, while the other seven keep Integer.MIN_VALUE, the value a route has when none is
    // given; an interceptor can read this number from the postcard to treat the two sets
    // differently.
    atlas.put("/account/bindAccount", RouteMeta.build(RouteType.ACTIVITY, BindAccountActivity.class, "/account/bindaccount", "account", null, -1, 999));
    atlas.put("/account/bindAccountSuccess", RouteMeta.build(RouteType.ACTIVITY, BindSuccessActivity.class, "/account/bindaccountsuccess", "account", null, -1, 999));
    atlas.put("/account/currentAccount", RouteMeta.build(RouteType.ACTIVITY, CurrentAccountActivity.class, "/account/currentaccount", "account", null, -1, 999));
    // forgetPassword opens ForgotPasswordActivity and inputPassword opens LoginPasswordActivity,
    // so navigation has to use the key as written, not a name derived from the class.
    atlas.put("/account/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgotPasswordActivity.class, "/account/forgetpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/inputPassword", RouteMeta.build(RouteType.ACTIVITY, LoginPasswordActivity.class, "/account/inputpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/account/register", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/safetyCheck", RouteMeta.build(RouteType.ACTIVITY, SafetyCheckActivity.class, "/account/safetycheck", "account", null, -1, 999));
    atlas.put("/account/setPassword", RouteMeta.build(RouteType.ACTIVITY, SetPasswordActivity.class, "/account/setpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/signOut", RouteMeta.build(RouteType.ACTIVITY, SignOutActivity.class, "/account/signout", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/verificationCode", RouteMeta.build(RouteType.ACTIVITY, VerificationCodeActivity.class, "/account/verificationcode", "account", null, -1, Integer.MIN_VALUE));
  }
}
