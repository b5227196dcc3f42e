/*
 * Fills the vehicle group of the route table with 37 activity routes when ARouter first resolves a
 * path under /vehicle. Each key is the path callers navigate with, and each RouteMeta holds the
 * activity class, a lowercase path, the group name vehicle, no parameter types, priority -1 and an
 * extra value. All but two routes carry extra 999; regionalList and serviceStation keep the
 * Integer.MIN_VALUE default, so an interceptor reading the extra sees them like the default routes
 * of other groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raltarex.motor.motorcycle.activity.BleKeyActivity;
import com.raltarex.motor.motorcycle.activity.BleKeyInitActivity;
import com.raltarex.motor.motorcycle.activity.ChargeManageActivity;
import com.raltarex.motor.motorcycle.activity.ChargingStateActivity;
import com.raltarex.motor.motorcycle.activity.ComfortableActivity;
import com.raltarex.motor.motorcycle.activity.ComfortableSettingActivity;
import com.raltarex.motor.motorcycle.activity.DiagnosisActivity;
import com.raltarex.motor.motorcycle.activity.DrivingRecordActivity;
import com.raltarex.motor.motorcycle.activity.ElectronicFenceAddActivity;
import com.raltarex.motor.motorcycle.activity.ElectronicFenceListActivity;
import com.raltarex.motor.motorcycle.activity.RaltarexLifeActivity;
import com.raltarex.motor.motorcycle.activity.LocationSearchActivity;
import com.raltarex.motor.motorcycle.activity.MaintenanceDetailsActivity;
import com.raltarex.motor.motorcycle.activity.MaintenanceListActivity;
import com.raltarex.motor.motorcycle.activity.MaintenanceSubmitActivity;
import com.raltarex.motor.motorcycle.activity.MotoLicenseActivity;
import com.raltarex.motor.motorcycle.activity.MotoNameActivity;
import com.raltarex.motor.motorcycle.activity.MotoPinSetActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleBindActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleComfortActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleConditionActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleInfoActivity;
import com.raltarex.motor.motorcycle.activity.MotorcycleListActivity;
import com.raltarex.motor.motorcycle.activity.MotorcyclePosActivity;
import com.raltarex.motor.motorcycle.activity.NFCListActivity;
import com.raltarex.motor.motorcycle.activity.OTAPrivacyAgreementActivity;
import com.raltarex.motor.motorcycle.activity.OTATipActivity;
import com.raltarex.motor.motorcycle.activity.OTAUpgradesActivity;
import com.raltarex.motor.motorcycle.activity.OTAUpgradesV2Activity;
import com.raltarex.motor.motorcycle.activity.RecordDetailsActivity;
import com.raltarex.motor.motorcycle.activity.RegionalListActivity;
import com.raltarex.motor.motorcycle.activity.SafetyDriveActivity;
import com.raltarex.motor.motorcycle.activity.ServiceStationActivity;
import com.raltarex.motor.motorcycle.activity.ShareKeyAddActivity;
import com.raltarex.motor.motorcycle.activity.ShareKeyListActivity;
import com.raltarex.motor.motorcycle.activity.ShareKeyUpdateActivity;
import com.raltarex.motor.motorcycle.activity.VehicleLoginActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, whose loadInto receives the route map and adds this group's entries to
 * it.
 */
public class ARouter$$Group$$vehicle implements IRouteGroup {
  /**
   * Each put replaces any earlier entry with the same key, so the keys here must stay distinct
   * from one another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // addElectronicFence opens ElectronicFenceAddActivity while electronicFenceList further down
    // opens ElectronicFenceListActivity; the key's word order differs from the class name, so
    // navigation must use the key as written.
    atlas.put("/vehicle/addElectronicFence", RouteMeta.build(RouteType.ACTIVITY, ElectronicFenceAddActivity.class, "/vehicle/addelectronicfence", "vehicle", null, -1, 999));
    // The key says addressSearch but the destination is LocationSearchActivity.
    atlas.put("/vehicle/addressSearch", RouteMeta.build(RouteType.ACTIVITY, LocationSearchActivity.class, "/vehicle/addresssearch", "vehicle", null, -1, 999));
    atlas.put("/vehicle/bind", RouteMeta.build(RouteType.ACTIVITY, MotorcycleBindActivity.class, "/vehicle/bind", "vehicle", null, -1, 999));
    // bleInit opens BleKeyInitActivity and bluetoothKey opens BleKeyActivity, so these two related
    // classes have keys that share no prefix.
    atlas.put("/vehicle/bleInit", RouteMeta.build(RouteType.ACTIVITY, BleKeyInitActivity.class, "/vehicle/bleinit", "vehicle", null, -1, 999));
    atlas.put("/vehicle/bluetoothKey", RouteMeta.build(RouteType.ACTIVITY, BleKeyActivity.class, "/vehicle/bluetoothkey", "vehicle", null, -1, 999));
    atlas.put("/vehicle/chargeManage", RouteMeta.build(RouteType.ACTIVITY, ChargeManageActivity.class, "/vehicle/chargemanage", "vehicle", null, -1, 999));
    // chargeState points at ChargingStateActivity, whose name differs from the key in the verb
    // form.
    atlas.put("/vehicle/chargeState", RouteMeta.build(RouteType.ACTIVITY, ChargingStateActivity.class, "/vehicle/chargestate", "vehicle", null, -1, 999));
    // comfort and comfortable are separate routes to MotorcycleComfortActivity and
    // ComfortableActivity; a lookup with the wrong one still succeeds but opens the other screen.
    atlas.put("/vehicle/comfort", RouteMeta.build(RouteType.ACTIVITY, MotorcycleComfortActivity.class, "/vehicle/comfort", "vehicle", null, -1, 999));
    atlas.put("/vehicle/comfortable", RouteMeta.build(RouteType.ACTIVITY, ComfortableActivity.class, "/vehicle/comfortable", "vehicle", null, -1, 999));
    atlas.put("/vehicle/comfortableSetting", RouteMeta.build(RouteType.ACTIVITY, ComfortableSettingActivity.class, "/vehicle/comfortablesetting", "vehicle", null, -1, 999));
    atlas.put("/vehicle/condition", RouteMeta.build(RouteType.ACTIVITY, MotorcycleConditionActivity.class, "/vehicle/condition", "vehicle", null, -1, 999));
    atlas.put("/vehicle/diagnostic", RouteMeta.build(RouteType.ACTIVITY, DiagnosisActivity.class, "/vehicle/diagnostic", "vehicle", null, -1, 999));
    atlas.put("/vehicle/drivingRecord", RouteMeta.build(RouteType.ACTIVITY, DrivingRecordActivity.class, "/vehicle/drivingrecord", "vehicle", null, -1, 999));
    atlas.put("/vehicle/electronicFenceList", RouteMeta.build(RouteType.ACTIVITY, ElectronicFenceListActivity.class, "/vehicle/electronicfencelist", "vehicle", null, -1, 999));
    // The raltarexLife key keeps the product name as it appears in the activity class name.
    atlas.put("/vehicle/raltarexLife", RouteMeta.build(RouteType.ACTIVITY, RaltarexLifeActivity.class, "/vehicle/horwinlife", "vehicle", null, -1, 999));
    atlas.put("/vehicle/info", RouteMeta.build(RouteType.ACTIVITY, MotorcycleInfoActivity.class, "/vehicle/info", "vehicle", null, -1, 999));
    atlas.put("/vehicle/list", RouteMeta.build(RouteType.ACTIVITY, MotorcycleListActivity.class, "/vehicle/list", "vehicle", null, -1, 999));
    // maintenanceAdd opens MaintenanceSubmitActivity, while maintenanceDetails and maintenanceList
    // below map to classes named after their keys.
    atlas.put("/vehicle/maintenanceAdd", RouteMeta.build(RouteType.ACTIVITY, MaintenanceSubmitActivity.class, "/vehicle/maintenanceadd", "vehicle", null, -1, 999));
    atlas.put("/vehicle/maintenanceDetails", RouteMeta.build(RouteType.ACTIVITY, MaintenanceDetailsActivity.class, "/vehicle/maintenancedetails", "vehicle", null, -1, 999));
    atlas.put("/vehicle/maintenanceList", RouteMeta.build(RouteType.ACTIVITY, MaintenanceListActivity.class, "/vehicle/maintenancelist", "vehicle", null, -1, 999));
    // motoLicense and motoNickname keep the moto prefix of their classes, but motoNickname opens
    // MotoNameActivity.
    atlas.put("/vehicle/motoLicense", RouteMeta.build(RouteType.ACTIVITY, MotoLicenseActivity.class, "/vehicle/motolicense", "vehicle", null, -1, 999));
    atlas.put("/vehicle/motoNickname", RouteMeta.build(RouteType.ACTIVITY, MotoNameActivity.class, "/vehicle/motonickname", "vehicle", null, -1, 999));
    // nfcList opens NFCListActivity; the key lowercases the class prefix, and the stored path
    // lowercases the whole key to /vehicle/nfclist.
    atlas.put("/vehicle/nfcList", RouteMeta.build(RouteType.ACTIVITY, NFCListActivity.class, "/vehicle/nfclist", "vehicle", null, -1, 999));
    // Of the four ota routes, otaUpgrade opens OTATipActivity, otaUpgradeIng opens
    // OTAUpgradesActivity and otaUpgradeV2 opens OTAUpgradesV2Activity, so the plain otaUpgrade
    // key leads to neither upgrade class.
    atlas.put("/vehicle/otaPrivacyAgreement", RouteMeta.build(RouteType.ACTIVITY, OTAPrivacyAgreementActivity.class, "/vehicle/otaprivacyagreement", "vehicle", null, -1, 999));
    atlas.put("/vehicle/otaUpgrade", RouteMeta.build(RouteType.ACTIVITY, OTATipActivity.class, "/vehicle/otaupgrade", "vehicle", null, -1, 999));
    atlas.put("/vehicle/otaUpgradeIng", RouteMeta.build(RouteType.ACTIVITY, OTAUpgradesActivity.class, "/vehicle/otaupgradeing", "vehicle", null, -1, 999));
    atlas.put("/vehicle/otaUpgradeV2", RouteMeta.build(RouteType.ACTIVITY, OTAUpgradesV2Activity.class, "/vehicle/otaupgradev2", "vehicle", null, -1, 999));
    atlas.put("/vehicle/pinSet", RouteMeta.build(RouteType.ACTIVITY, MotoPinSetActivity.class, "/vehicle/pinset", "vehicle", null, -1, 999));
    // pos opens MotorcyclePosActivity, an activity, while /map/motorcycle_pos in the map group
    // registers a fragment; the two are separate routes in separate groups.
    atlas.put("/vehicle/pos", RouteMeta.build(RouteType.ACTIVITY, MotorcyclePosActivity.class, "/vehicle/pos", "vehicle", null, -1, 999));
    // recordDetails likewise opens an activity, separate from the /map/motorcycle_record_details
    // fragment route.
    atlas.put("/vehicle/recordDetails", RouteMeta.build(RouteType.ACTIVITY, RecordDetailsActivity.class, "/vehicle/recorddetails", "vehicle", null, -1, 999));
    // regionalList is one of the two vehicle routes left at the default extra Integer.MIN_VALUE,
    // so an interceptor checking the extra will not see 999 here.
    atlas.put("/vehicle/regionalList", RouteMeta.build(RouteType.ACTIVITY, RegionalListActivity.class, "/vehicle/regionallist", "vehicle", null, -1, Integer.MIN_VALUE));
    atlas.put("/vehicle/safetyDrive", RouteMeta.build(RouteType.ACTIVITY, SafetyDriveActivity.class, "/vehicle/safetydrive", "vehicle", null, -1, 999));
    // serviceStation is the other route with the default extra; every other vehicle route carries
    // 999.
    atlas.put("/vehicle/serviceStation", RouteMeta.build(RouteType.ACTIVITY, ServiceStationActivity.class, "/vehicle/servicestation", "vehicle", null, -1, Integer.MIN_VALUE));
    // The three share-key routes, add, list and update, each have their own activity class and all
    // carry extra 999.
    atlas.put("/vehicle/shareKeyAdd", RouteMeta.build(RouteType.ACTIVITY, ShareKeyAddActivity.class, "/vehicle/sharekeyadd", "vehicle", null, -1, 999));
    atlas.put("/vehicle/shareKeyList", RouteMeta.build(RouteType.ACTIVITY, ShareKeyListActivity.class, "/vehicle/sharekeylist", "vehicle", null, -1, 999));
    atlas.put("/vehicle/shareKeyUpdate", RouteMeta.build(RouteType.ACTIVITY, ShareKeyUpdateActivity.class, "/vehicle/sharekeyupdate", "vehicle", null, -1, 999));
    // vehicleLogin opens VehicleLoginActivity with extra 999, unlike /account/login, which keeps
    // the default Integer.MIN_VALUE.
    atlas.put("/vehicle/vehicleLogin", RouteMeta.build(RouteType.ACTIVITY, VehicleLoginActivity.class, "/vehicle/vehiclelogin", "vehicle", null, -1, 999));
  }
}
