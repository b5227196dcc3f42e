// Stand-in for the app's backend, which can't be had here: the /app-vehicle service — binding by VIN,
// the user's vehicles and their live status, remote control commands, trips, electronic fences,
// maintenance records, service outlets, Bluetooth keys and key shares, NFC keys, diagnostics and OTA.
package com.raltarex.motor.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class VehicleApi {
    private static final String V = "/app-vehicle/exterior/";
    private static final String UV = V + "user/vehicles/";
    /** Simulated riding speed for trips made between a remote engine start and stop. */
    private static final double RIDE_KMH = 30.0;
    /** The rider taps the NFC card on the vehicle during a V2 bind; vehicleCheck turns true this long after vehicleConnect. */
    private static final long V2_CHECK_DELAY_MS = 3000;
    private static final long CONNECT_TTL_MS = 10 * 60_000L;
    private static final long SHARE_ACCEPT_WINDOW_MS = 24 * 3600_000L;
    /** Charging adds one percent of charge per this many milliseconds. */
    private static final long CHARGE_MS_PER_PERCENT = 6000;
    private static final long OTA_DOWNLOAD_MS = 8000;
    private static final long OTA_INSTALL_MS = 8000;

    private final Store store;

    VehicleApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        Http.Auth u = Http.Auth.USER;
        r.post(UV + "bindPreCheck", u, this::bindPreCheck);
        r.post(UV + "vehicleConnect", u, req -> connect(req, false));
        r.post(UV + "v2/vehicleConnect", u, req -> connect(req, true));
        r.post(UV + "v2/vehicleCheck", u, this::vehicleCheck);
        r.post(UV + "vehicleBind", u, req -> bind(req, false));
        r.post(UV + "v2/vehicleBind", u, req -> bind(req, true));
        r.post(UV + "vehicleUnbind", u, this::unbind);
        r.get(UV + "getUserVehicles", u, this::userVehicles);
        r.get(UV + "getUserVehicleDetail", u, this::vehicleDetail);
        r.post(UV + "setVehNickname", u, this::setNickname);
        r.post(UV + "setPlateNo", u, this::setPlateNo);
        r.post(UV + "positionSwitch", u, this::setPositionSwitch);
        r.get(UV + "getPositionSwitch", u, this::getPositionSwitch);

        r.get(V + "vehicleStatus/getVehicleStatus", u, this::vehicleStatus);
        r.get(V + "vehicleStatus/getDtcStatus", u, this::dtcStatus);

        r.post(V + "control/activeBluetooth", u, this::activateBluetooth);
        r.get(V + "control/getBluetoothInfo", u, this::bluetoothInfo);
        r.get(V + "control/getBluetoothActiveStatus", u, this::bluetoothActive);
        r.post(V + "control/getReserve", u, this::getReserve);
        r.prefix("POST", V + "control/", u, this::control);

        r.get(V + "trip/selectPage", u, this::tripPage);
        r.get(V + "trip/selectById", u, this::trip);
        r.get(V + "trip/tripStatistics", u, this::monthStatistics);
        r.get(V + "trip/today", u, this::todayStatistics);
        r.get(V + "location/getTrack", u, this::track);

        r.get(V + "electric/fence/selectPage", u, this::fencePage);
        r.post(V + "electric/fence/save", u, req -> saveFence(req, false));
        r.post(V + "electric/fence/update", u, req -> saveFence(req, true));
        r.post(V + "electric/fence/enable", u, this::enableFence);
        r.post(V + "electric/fence/del", u, this::deleteFence);

        r.get(V + "maintenanceRecord/selectPage", u, this::maintenancePage);
        r.get(V + "maintenanceRecord/selectById", u, this::maintenanceRecord);
        r.post(V + "maintenanceRecord/save", u, this::saveMaintenance);
        r.get(V + "serviceOutlets/selectPage", u, this::outletPage);

        r.get(V + "bluetoothKey/selectPage", u, this::sharePage);
        r.get(V + "bluetoothKey/getToBeReceivedVehicles", u, this::sharesToReceive);
        r.post(V + "bluetoothKey/shareKey", u, this::shareKey);
        r.post(V + "bluetoothKey/removeShareKey", u, this::removeShareKey);
        r.post(V + "bluetoothKey/updateShareKey", u, this::updateShareKey);
        r.post(V + "bluetoothKey/acceptShareKey", u, this::acceptShareKey);
        r.post(V + "bluetoothKey/updateKeyId", u, this::updateKeyId);
        r.post(V + "bluetoothKey/revokeKey", u, this::revokeKey);
        r.get(V + "bluetoothKey/queryKeyInfo", u, this::queryKeyInfo);

        r.get(V + "nfc/list", u, this::nfcList);
        r.post(V + "nfc/updateState", u, this::nfcUpdate);

        r.get(V + "vehicleOta/getLatestUpgrade", u, this::latestUpgrade);
        r.get(V + "vehicleOta/getUpgradeTaskDetail", u, this::upgradeDetail);
        r.get(V + "vehicleOta/checkUpgradeTaskVersion", u, this::checkUpgradeVersion);
        r.post(V + "vehicleOta/upgradeVehicle", u, this::upgradeVehicle);
        r.post(V + "vehicleOta/scheduleUpgradeVehicle", u, this::scheduleUpgrade);
    }

    // --- access --------------------------------------------------------------------------------

    /** The vehicle when the user owns it, or (unless ownerOnly) holds an accepted, unexpired key share for it. */
    static Store.Vehicle vehicleFor(Store store, Store.Account user, String vid, boolean ownerOnly) {
        Store.Vehicle v = vid == null ? null : store.vehicles.get(vid);
        if (v == null) {
            throw new Http.ApiError(305404, "Vehicle not found");
        }
        if (user.id.equals(v.ownerId)) {
            return v;
        }
        if (!ownerOnly && activeShare(store, user, v) != null) {
            return v;
        }
        throw new Http.ApiError(305403, ownerOnly && activeShare(store, user, v) != null
                ? "Only the vehicle's owner can do this" : "This vehicle is not bound to your account");
    }

    static Store.ShareKey activeShare(Store store, Store.Account user, Store.Vehicle v) {
        for (Store.ShareKey s : store.shares) {
            if (s.vid.equals(v.vid) && user.id.equals(s.shareUserId) && "AUTH".equals(shareStatus(s))) {
                return s;
            }
        }
        return null;
    }

    /** TO_BE_ACCEPT past its deadline reads NOT_ACCEPT; AUTH past a limited expiry reads END. */
    static String shareStatus(Store.ShareKey s) {
        long now = System.currentTimeMillis();
        if ("TO_BE_ACCEPT".equals(s.authStatus) && now > s.acceptDeadline) {
            return "NOT_ACCEPT";
        }
        if ("AUTH".equals(s.authStatus) && "LIMTI".equals(s.timeLimitType) && s.expireTime > 0 && now > s.expireTime) {
            return "END";
        }
        return s.authStatus;
    }

    private Store.Vehicle v(Http.Req req, String vid, boolean ownerOnly) {
        if (vid == null || vid.isEmpty()) {
            throw Http.bad("missing vid");
        }
        return vehicleFor(store, req.user, vid, ownerOnly);
    }

    private Store.Account owner(Store.Vehicle v) {
        return v.ownerId == null ? null : store.accounts.get(v.ownerId);
    }


    // --- binding ------------------------------------------------------------------------------

    private Store.Vehicle byVin(String vin) {
        if (vin == null || vin.trim().isEmpty()) {
            throw Http.bad("missing vin");
        }
        Store.Vehicle v = store.vehicleByVin(vin.trim());
        if (v != null) {
            return v;
        }
        throw new Http.ApiError(305001, "No vehicle with VIN " + vin.trim() + " was found");
    }

    private void checkBindable(Store.Vehicle v, Store.Account user) {
        if (user.id.equals(v.ownerId)) {
            throw new Http.ApiError(305002, "This vehicle is already bound to your account");
        }
        if (v.ownerId != null) {
            throw new Http.ApiError(305000, "This vehicle is already bound to another account");
        }
    }

    private Object bindPreCheck(Http.Req req) {
        Store.Vehicle v = byVin(req.str("vin"));
        checkBindable(v, req.user);
        return Http.obj("vid", v.vid, "modelName", v.model.modelName,
                "vehicleImgUrl", store.url(v.model.vehicleImgUrl), "bluetooth2", v.model.bluetooth2());
    }

    private Store.Vehicle unboundVehicle(Http.Req req) {
        String vid = req.strRequired("vid");
        Store.Vehicle v = store.vehicles.get(vid);
        if (v == null) {
            throw new Http.ApiError(305404, "Vehicle not found");
        }
        checkBindable(v, req.user);
        return v;
    }

    private Object connect(Http.Req req, boolean v2) {
        Store.Vehicle v = unboundVehicle(req);
        v.connectUserId = req.user.id;
        v.connectAt = System.currentTimeMillis();
        v.connectV2 = v2;
        return null;
    }

    private boolean connectedBy(Store.Vehicle v, Store.Account u) {
        return u.id.equals(v.connectUserId) && System.currentTimeMillis() - v.connectAt <= CONNECT_TTL_MS;
    }

    private Object vehicleCheck(Http.Req req) {
        Store.Vehicle v = unboundVehicle(req);
        if (!connectedBy(v, req.user)) {
            throw new Http.ApiError(305031, "Connect to the vehicle first");
        }
        return System.currentTimeMillis() - v.connectAt >= V2_CHECK_DELAY_MS;
    }

    private Object bind(Http.Req req, boolean v2) {
        Store.Vehicle v = unboundVehicle(req);
        if (!connectedBy(v, req.user)) {
            throw new Http.ApiError(305031, "Connect to the vehicle first");
        }
        if (v2 && System.currentTimeMillis() - v.connectAt < V2_CHECK_DELAY_MS) {
            throw new Http.ApiError(305032, "The vehicle has not confirmed the binding yet");
        }
        store.bindVehicle(v, req.user);
        return null;
    }

    private Object unbind(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), true);
        List<Store.Account> sharedWith = new ArrayList<>();
        for (Store.ShareKey s : store.shares) {
            if (s.vid.equals(v.vid) && store.accounts.get(s.shareUserId) != null) {
                sharedWith.add(store.accounts.get(s.shareUserId));
            }
        }
        if (v.powerOn) {
            endTrip(v);
            v.powerOn = false;
        }
        store.releaseVehicle(v);
        store.notify(req.user, "sysNotice", "Vehicle unbound", "The vehicle " + v.vin + " was unbound from your account.", v.vin, null);
        for (Store.Account a : sharedWith) {
            store.notify(a, "sysNotice", "Key withdrawn", "The shared key for " + v.vin + " is no longer valid.", v.vin, null);
        }
        return null;
    }

    // --- vehicles -----------------------------------------------------------------------------

    /** Field names follow entity/vehicle/VehicleEntity. */
    private Map<String, Object> entity(Store.Vehicle v, Store.Account u) {
        boolean owner = u.id.equals(v.ownerId);
        Store.ShareKey share = owner ? null : activeShare(store, u, v);
        boolean nfc = false;
        for (String[] c : v.model.config) {
            nfc |= c[1].equals("NFCKey");
        }
        return Http.obj(
                "vid", v.vid,
                "vin", v.vin,
                "modelName", v.model.modelName,
                "modelVrPath", store.url(v.model.modelVrPath),
                "vehicleImgUrl", store.url(v.model.vehicleImgUrl),
                "softwareVersion", v.softwareVersion,
                "plateNo", v.plateNo,
                "vehicleNickname", v.nickname,
                "nfc", nfc && !v.nfcCards.isEmpty(),
                "bindTime", owner ? v.bindTime : (share == null ? 0 : share.acceptTime),
                "isOwner", owner);
    }

    private Object userVehicles(Http.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Vehicle v : store.vehicles.values()) {
            if (req.user.id.equals(v.ownerId) || activeShare(store, req.user, v) != null) {
                list.add(entity(v, req.user));
            }
        }
        list.sort(Comparator.comparingLong(m -> (Long) m.get("bindTime")));
        return list;
    }

    private Object vehicleDetail(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        Map<String, Object> m = entity(v, req.user);
        List<Map<String, Object>> config = new ArrayList<>();
        int i = 0;
        for (String[] c : v.model.config) {
            config.add(Http.obj("id", v.model.modelId + "-" + (++i), "modelId", v.model.modelId, "dictCode", c[0], "dictDataValue", c[1]));
        }
        m.put("vehicleModelConfigList", config);
        return m;
    }

    private Object setNickname(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), true);
        String name = store.crypto.decipher(req.str("vehNickname"));
        if (name == null || name.trim().isEmpty()) {
            throw Http.bad("missing field vehNickname");
        }
        if (name.trim().length() > 20) {
            throw new Http.ApiError(305040, "The nickname may have at most 20 characters");
        }
        v.nickname = name.trim();
        return null;
    }

    private Object setPlateNo(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), true);
        String plate = store.crypto.decipher(req.str("plateNo"));
        if (plate == null || plate.trim().isEmpty()) {
            throw Http.bad("missing field plateNo");
        }
        if (plate.trim().length() > 15) {
            throw new Http.ApiError(305041, "The plate number may have at most 15 characters");
        }
        v.plateNo = plate.trim().toUpperCase();
        return null;
    }

    private Object setPositionSwitch(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), true);
        Boolean on = req.bool("positionSwitch");
        if (on == null) {
            throw Http.bad("missing field positionSwitch");
        }
        v.positionSwitch = on;
        return null;
    }

    private Object getPositionSwitch(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        return Http.obj("vid", v.vid, "positionSwitch", v.positionSwitch);
    }

    // --- live status --------------------------------------------------------------------------

    /** Brings the time-driven parts of a vehicle (charging, OTA progress) up to now. */
    private void tick(Store.Vehicle v) {
        long now = System.currentTimeMillis();
        if (v.charging) {
            long elapsed = now - v.socUpdatedAt;
            double add = elapsed / (double) CHARGE_MS_PER_PERCENT;
            boolean full = true;
            for (int i = 0; i < v.socs.size(); i++) {
                double soc = Math.min(v.chargingThreshold, v.socs.get(i) + add);
                v.socs.set(i, Math.max(v.socs.get(i), soc));
                full &= v.socs.get(i) >= v.chargingThreshold;
            }
            if (full) {
                v.charging = false;
                Store.Account o = owner(v);
                store.notify(o, "alertNotice", "Charging complete", v.vin + " has charged to " + v.chargingThreshold + "%.", v.vin, null);
            }
        }
        v.socUpdatedAt = now;
        advanceOta(v);
    }

    private double avgSoc(Store.Vehicle v) {
        double sum = 0;
        for (double s : v.socs) {
            sum += s;
        }
        return v.socs.isEmpty() ? 0 : sum / v.socs.size();
    }

    private int rangeKm(Store.Vehicle v) {
        return (int) Math.floor(avgSoc(v) / 100.0 * v.model.fullRangeKm);
    }

    /** {@code status} true marks an abnormal reading (the condition screen shows it red, with its tyre's fault mark). */
    private static Map<String, Object> statusItem(String code, String name, String value, String unit, String type) {
        return Http.obj("code", code, "name", name, "value", value, "unit", unit, "type", type, "status", false);
    }

    private static Map<String, Object> heat(boolean on, int level, long since, String handle) {
        int runtime = on ? (int) ((System.currentTimeMillis() - since) / 60_000L) : 0;
        return Http.obj("on", on, "level", level, "runtime", runtime, "handle", handle);
    }

    /** Field names follow motorcycle/entity/VehicleStatusBean and its parts. */
    private Object vehicleStatus(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        tick(v);
        boolean owner = req.user.id.equals(v.ownerId);
        List<Object> other = new ArrayList<>();
        other.add(statusItem("enduranceMileage", "Range", String.valueOf(rangeKm(v)), "km", null));
        other.add(statusItem("odoMetro", "Odometer", String.valueOf(Store.round(v.odometerKm, 1)), "km", null));
        for (int i = 0; i < v.socs.size(); i++) {
            other.add(statusItem("bmsSOC", "Battery " + (i + 1), String.valueOf((int) Math.floor(v.socs.get(i))), "%", null));
        }
        long now = System.currentTimeMillis();
        int toFull = 0;
        if (v.charging) {
            double missing = Math.max(0, v.chargingThreshold - avgSoc(v));
            toFull = (int) Math.ceil(missing * CHARGE_MS_PER_PERCENT / 60_000.0);
        }
        Map<String, Object> charge = Http.obj(
                "voltage", v.charging ? 72 : 0,
                "electric", v.charging ? 10 : 0,
                "power", v.charging ? 0.72f : 0f,
                "charging", v.charging,
                "discharging", v.powerOn,
                "chargingStatus", v.charging ? 1 : (v.plugged && avgSoc(v) >= v.chargingThreshold ? 3 : 0),
                "dischargingStatus", v.powerOn ? 1 : 0,
                "quantity", (int) Math.round(avgSoc(v)),
                "remaining", toFull,
                "temp", 26,
                "range", rangeKm(v),
                "rangeChange", v.charging ? (int) ((now - v.chargingSince) / CHARGE_MS_PER_PERCENT * v.model.fullRangeKm / 100) : 0,
                "cycle", v.charging ? (int) ((now - v.chargingSince) / 60_000L) : 0,
                "totalTime", v.charging ? (int) ((now - v.chargingSince) / 60_000L) + toFull : 0,
                "consumption", 35);
        boolean showPosition = owner || v.positionSwitch;
        Map<String, Object> location = showPosition ? Http.obj(
                "latitude", String.valueOf(v.lat),
                "longitude", String.valueOf(v.lng),
                "unit", "°",
                "status", true,
                "latitudeName", v.lat >= 0 ? "N" : "S",
                "longitudeName", v.lng >= 0 ? "E" : "W") : null;
        return Http.obj(
                "chargeInfo", charge,
                "driveStatus", statusItem("gear", "Gear", v.powerOn ? "GEAR_D" : "GEAR_P", null, null),
                "heatHandleBar", heat(v.heatHandleOn, v.heatHandleLevel, v.heatHandleSince, "ALL"),
                "heatSeat", heat(v.heatSeatOn, v.heatSeatLevel, v.heatSeatSince, null),
                "location", location,
                "otherItem", other,
                "powerStatus", Http.obj("code", "powerStatus", "name", "Power", "value", v.powerOn ? "ON" : "OFF",
                        "originalValue", String.valueOf(v.powerOn), "status", true),
                "seatBucketStatus", v.seatOpen ? "OPEN" : "CLOSE",
                "sentimentalSettingStatus", "OFF",
                "tirePressure", List.of(statusItem("tirePressure", "Front", String.valueOf(Math.round(v.tirePressureF)), "kPa", "F"),
                        statusItem("tirePressure", "Rear", String.valueOf(Math.round(v.tirePressureR)), "kPa", "R")),
                "tireTemperature", List.of(statusItem("tireTemperature", "Front", String.valueOf(v.tireTempF), "°C", "F"),
                        statusItem("tireTemperature", "Rear", String.valueOf(v.tireTempR), "°C", "R")),
                "chargingThreshold", v.chargingThreshold);
    }

    /** Field names follow motorcycle/entity/DtcResponse, DtcModelBean and DtcFaultBean. */
    private Object dtcStatus(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        List<Object> modules = new ArrayList<>();
        for (String module : v.model.dtcModules) {
            List<Store.Fault> faults = new ArrayList<>();
            for (Store.Fault f : v.faults) {
                if (module.equals(f.dtcModule)) {
                    faults.add(f);
                }
            }
            modules.add(Http.obj("dtcModuleName", module, "faultStatus", !faults.isEmpty(), "faultList", faults, "isShowTag", false));
        }
        return Http.obj("vid", v.vid, "moduleList", modules);
    }

    // --- control ------------------------------------------------------------------------------

    /**
     * The body is EncipherRequestData wrapping ControlUtils' AES form of a ControlRequest
     * {identifier:{vid}, operation:{...}, type}. The wrapper's field name is not in the app's tree,
     * so any string member is tried (AES hex/Base64 with the user-id key, or plain JSON); a body
     * that is itself a ControlRequest is taken as it is.
     */
    private JsonObject decodeControl(JsonObject body, String userId) {
        if (body.has("identifier") || body.has("operation")) {
            return body;
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) {
                continue;
            }
            String s = e.getValue().getAsString();
            String text = s.trim().startsWith("{") ? s : Crypto.controlDecrypt(s, userId);
            if (text == null) {
                continue;
            }
            try {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    return parsed.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // try the next member
            }
        }
        return null;
    }

    private Object control(Http.Req req) {
        String type = req.pathTail;
        if (type == null || type.isEmpty() || type.contains("/")) {
            throw new Http.ApiError(404, "Unknown control path");
        }
        JsonObject cmd = decodeControl(req.json(), req.user.id);
        Store.Vehicle v;
        JsonObject op;
        if (cmd != null) {
            JsonObject identifier = cmd.has("identifier") && cmd.get("identifier").isJsonObject() ? cmd.getAsJsonObject("identifier") : null;
            String vid = identifier == null ? Http.Req.str(cmd, "vid") : Http.Req.str(identifier, "vid");
            v = v(req, vid, false);
            op = cmd.has("operation") && cmd.get("operation").isJsonObject() ? cmd.getAsJsonObject("operation") : new JsonObject();
        } else {
            throw Http.bad("Cannot read the control command body");
        }
        tick(v);
        long now = System.currentTimeMillis();
        Boolean on = Http.Req.bool(op, "on");
        switch (type) {
            case "engine": {
                boolean target = on != null ? on : !v.powerOn;
                if (target && !v.powerOn && v.charging) {
                    throw new Http.ApiError(306002, "The vehicle is charging; stop charging before starting it");
                }
                power(v, target);
                break;
            }
            case "setSeatLock":
                v.seatOpen = on != null ? on : !v.seatOpen;
                break;
            case "findCar": {
                String opt = Http.Req.str(op, "opt");
                v.lastFindCar = opt == null ? "LIGHT" : opt;
                v.lastFindCarAt = now;
                break;
            }
            case "charge": {
                boolean target = on != null ? on : !v.charging;
                if (target && !v.plugged) {
                    throw new Http.ApiError(306003, "The vehicle is not plugged in");
                }
                if (target && v.powerOn) {
                    throw new Http.ApiError(306004, "Switch the vehicle off before charging");
                }
                if (target && !v.charging) {
                    v.chargingSince = now;
                }
                v.charging = target && avgSoc(v) < v.chargingThreshold;
                break;
            }
            case "setChargingSoc": {
                Long soc = Http.Req.lng(op, "soc");
                if (soc == null || soc < 50 || soc > 100) {
                    throw Http.bad("soc must be between 50 and 100");
                }
                v.chargingThreshold = soc.intValue();
                if (v.plugged && !v.charging && !v.powerOn && avgSoc(v) < v.chargingThreshold) {
                    v.charging = true;
                    v.chargingSince = now;
                }
                if (v.charging && avgSoc(v) >= v.chargingThreshold) {
                    v.charging = false;
                }
                break;
            }
            case "heatHandlebar":
            case "heatSeat": {
                Long level = Http.Req.lng(op, "level");
                int lv = level == null ? 0 : level.intValue();
                if (lv < 0 || lv > 5) {
                    throw Http.bad("level must be between 0 and 5");
                }
                boolean target = on != null ? on : lv > 0;
                if (type.equals("heatHandlebar")) {
                    if (target && !v.heatHandleOn) {
                        v.heatHandleSince = now;
                    }
                    v.heatHandleOn = target;
                    v.heatHandleLevel = target ? lv : 0;
                } else {
                    if (target && !v.heatSeatOn) {
                        v.heatSeatSince = now;
                    }
                    v.heatSeatOn = target;
                    v.heatSeatLevel = target ? lv : 0;
                }
                break;
            }
            case "setHeatReserve":
                v.reserve = op.deepCopy();
                break;
            default:
                throw new Http.ApiError(306001, "Unsupported control command: " + type);
        }
        System.out.println("[stub-server] control " + type + " " + op + " -> " + v.vin
                + " (power " + (v.powerOn ? "on" : "off") + ", seat box " + (v.seatOpen ? "open" : "closed") + ")");
        return null;
    }

    /** Field names follow ReserveResponse / ReserveSettingBean. */
    private Object getReserve(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), false);
        Long command = req.lng("command");
        JsonObject op = v.reserve;
        Object operation;
        if (op != null) {
            operation = op;
        } else {
            operation = Http.obj(
                    "reservation", 0,
                    "heatHandleBarPara", Http.obj("on", false, "level", 1, "runtime", 0, "handle", "ALL"),
                    "heatSeatPara", Http.obj("on", false, "level", 1, "runtime", 0),
                    "appointment", Http.obj("hour", 7, "min", 30, "sec", 0, "type", 0, "period", List.of()));
        }
        return Http.obj("command", command == null ? 28 : command, "vid", v.vid, "operation", operation);
    }

    private Object activateBluetooth(Http.Req req) {
        Store.Vehicle v = v(req, req.str("vid"), false);
        if (v.model.bluetoothVersion() == null) {
            throw new Http.ApiError(306020, "This model has no Bluetooth key");
        }
        v.bluetoothActiveUsers.add(req.user.id);
        return null;
    }

    /** getBluetoothActiveStatus: whether the user's Bluetooth key is active (a Boolean). */
    private Object bluetoothActive(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        return v.bluetoothActiveUsers.contains(req.user.id);
    }

    /**
     * getBluetoothInfo: the key data (BluetoothBean as JSON), AES-enciphered the way the app's
     * ControlUtils reads it back; null while the key is not active.
     */
    private Object bluetoothInfo(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        if (!v.bluetoothActiveUsers.contains(req.user.id)) {
            return null;
        }
        Map<String, Object> bean = Http.obj(
                "vid", v.vid,
                "bluetoothMac", v.bluetoothMac,
                "bluetoothName", v.bluetoothName,
                "bluetoothPwd", v.bluetoothPwd,
                "bluetoothSecretKey", Crypto.md5Hex((v.vid + ":" + req.user.bltUserId).getBytes()),
                "bluetoothVersion", v.model.bluetoothVersion());
        return Crypto.controlEncrypt(Http.GSON.toJson(bean), req.user.id);
    }

    /** The vehicle's power goes on (a ride begins) or off (the ride ends). */
    private void power(Store.Vehicle v, boolean on) {
        if (on && !v.powerOn) {
            v.powerOn = true;
            startTrip(v);
        } else if (!on && v.powerOn) {
            endTrip(v);
            v.powerOn = false;
        }
    }

    /** What a vehicle reports to its cloud: its power state, changed by a command it took over Bluetooth. */
    void report(String vin, boolean powerOn) {
        synchronized (store) {
            Store.Vehicle v = store.vehicleByVin(vin);
            if (v != null) {
                tick(v);
                power(v, powerOn);
                System.out.println("[stub-server] vehicle report " + v.vin + " (power " + (v.powerOn ? "on" : "off") + ")");
            }
        }
    }

    // --- trips --------------------------------------------------------------------------------

    private void startTrip(Store.Vehicle v) {
        Store.Trip t = new Store.Trip();
        t.startTime = System.currentTimeMillis();
        t.startLat = v.lat;
        t.startLng = v.lng;
        t.startMileage = v.odometerKm;
        v.currentTrip = t;
    }

    /** Ends the ride begun at engine start: distance from the time ridden at RIDE_KMH, position, odometer and charge follow. */
    private void endTrip(Store.Vehicle v) {
        Store.Trip open = v.currentTrip;
        v.currentTrip = null;
        if (open == null) {
            return;
        }
        long end = System.currentTimeMillis();
        double km = (end - open.startTime) / 3600_000.0 * RIDE_KMH;
        double[] to = Store.offset(open.startLat, open.startLng, km * 0.6, km * 0.5);
        Store.Trip t = store.buildTrip(v, open.startTime, end, open.startLat, open.startLng, to[0], to[1], open.startMileage, km);
        t.startAddress = String.format("%.5f, %.5f", open.startLat, open.startLng);
        t.endAddress = String.format("%.5f, %.5f", to[0], to[1]);
        v.trips.add(t);
        v.lat = to[0];
        v.lng = to[1];
        v.odometerKm += km;
        double used = km / v.model.fullRangeKm * 100.0;
        for (int i = 0; i < v.socs.size(); i++) {
            v.socs.set(i, Math.max(0, v.socs.get(i) - used));
        }
        Store.Account o = owner(v);
        if (o != null && avgSoc(v) < 20) {
            store.notify(o, "alertNotice", "Low battery", v.vin + " is down to " + (int) avgSoc(v) + "%.", v.vin, null);
        }
        for (Store.Fence f : store.fences.values()) {
            if (!f.vid.equals(v.vid) || !f.enable || f.monitorTypes == null || !inWindow(f)) {
                continue;
            }
            boolean before = inside(f, open.startLat, open.startLng);
            boolean after = inside(f, v.lat, v.lng);
            String what = null;
            if (!before && after && f.monitorTypes.contains("IN")) {
                what = "entered";
            } else if (before && !after && f.monitorTypes.contains("OUT")) {
                what = "left";
            }
            if (what != null) {
                store.notify(store.accounts.get(f.userId), "fenceNotice", "Geofence " + f.name,
                        v.vin + " " + what + " the fence \"" + f.name + "\".", v.vin, null);
            }
        }
    }

    private List<Store.Trip> trips(Store.Vehicle v, String ym) {
        List<Store.Trip> list = new ArrayList<>();
        int[] month = ym == null ? null : parseYm(ym);
        for (Store.Trip t : v.trips) {
            ZonedDateTime d = Instant.ofEpochMilli(t.startTime).atZone(store.zone);
            if (month == null || (d.getYear() == month[0] && d.getMonthValue() == month[1])) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((Store.Trip t) -> t.startTime).reversed());
        return list;
    }

    /** "202403", "20243" (the app does not pad the month) or "2024-03". */
    private static int[] parseYm(String ym) {
        String digits = ym.replaceAll("[^0-9]", "");
        if (digits.length() < 5 || digits.length() > 6) {
            throw Http.bad("ym must look like yyyyMM");
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4));
        if (month < 1 || month > 12) {
            throw Http.bad("ym has no valid month");
        }
        return new int[] {year, month};
    }

    private Object tripPage(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        return Http.page(trips(v, req.q("ym")), req);
    }

    private Store.Trip tripFor(Http.Req req, String tripId) {
        if (tripId == null) {
            throw Http.bad("missing tripId");
        }
        for (Store.Vehicle v : store.vehicles.values()) {
            for (Store.Trip t : v.trips) {
                if (t.id.equals(tripId)) {
                    vehicleFor(store, req.user, v.vid, false);
                    return t;
                }
            }
        }
        throw new Http.ApiError(305050, "Trip not found");
    }

    private Object trip(Http.Req req) {
        return tripFor(req, req.q("tripId"));
    }

    private Object track(Http.Req req) {
        Store.Trip t = tripFor(req, req.q("tripId"));
        return Http.obj("vid", t.vid, "locations", t.track);
    }

    private Object monthStatistics(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        String ym = req.qRequired("ym");
        int[] month = parseYm(ym);
        List<Store.Trip> list = trips(v, ym);
        double km = 0;
        double kwh = 0;
        long time = 0;
        Map<String, Double> daily = new java.util.TreeMap<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (Store.Trip t : list) {
            km += t.tripMileage;
            kwh += t.powerConsumption;
            time += t.tripDurationTime;
            String day = Instant.ofEpochMilli(t.startTime).atZone(store.zone).format(f);
            daily.merge(day, t.tripMileage, Double::sum);
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, Double> e : daily.entrySet()) {
            days.add(Http.obj("day", e.getKey(), "totalMileage", Store.round(e.getValue(), 2)));
        }
        return Http.obj("vid", v.vid, "ym", String.format("%04d%02d", month[0], month[1]), "tripCount", list.size(),
                "totalMileage", Store.round(km, 2), "totalPowerConsumption", Store.round(kwh, 4), "totalDurationTime", time,
                "dailyList", days);
    }

    private Object todayStatistics(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        LocalDate today = LocalDate.now(store.zone);
        double km = 0;
        double kwh = 0;
        long time = 0;
        int count = 0;
        for (Store.Trip t : v.trips) {
            if (Instant.ofEpochMilli(t.startTime).atZone(store.zone).toLocalDate().equals(today)) {
                km += t.tripMileage;
                kwh += t.powerConsumption;
                time += t.tripDurationTime;
                count++;
            }
        }
        return Http.obj("vid", v.vid, "totalMileage", Store.round(km, 2), "totalPowerConsumption", Store.round(kwh, 4),
                "totalDurationTime", time, "count", count);
    }

    // --- fences -------------------------------------------------------------------------------

    private static boolean inside(Store.Fence f, double lat, double lng) {
        if (f.centerLatitude == null || f.centerLongitude == null) {
            return false;
        }
        if ("POINT".equals(f.type)) {
            return Store.distanceMeters(f.centerLatitude, f.centerLongitude, lat, lng) <= f.radius;
        }
        double north = Store.distanceMeters(f.centerLatitude, f.centerLongitude, lat, f.centerLongitude);
        double east = Store.distanceMeters(f.centerLatitude, f.centerLongitude, f.centerLatitude, lng);
        return north <= f.height / 2 && east <= f.width / 2;
    }

    private boolean inWindow(Store.Fence f) {
        if (f.monitorAllDay || f.monitorStartTime == null || f.monitorEndTime == null) {
            return true;
        }
        try {
            LocalTime now = LocalTime.now(store.zone);
            LocalTime a = LocalTime.parse(f.monitorStartTime.length() == 4 ? "0" + f.monitorStartTime : f.monitorStartTime);
            String endText = f.monitorEndTime.startsWith("24") ? "23:59" : f.monitorEndTime;
            LocalTime b = LocalTime.parse(endText.length() == 4 ? "0" + endText : endText);
            return a.isBefore(b) ? !now.isBefore(a) && !now.isAfter(b) : !now.isBefore(a) || !now.isAfter(b);
        } catch (RuntimeException e) {
            return true;
        }
    }

    private Object fencePage(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        List<Store.Fence> list = new ArrayList<>();
        for (Store.Fence f : store.fences.values()) {
            if (f.vid.equals(v.vid) && req.user.id.equals(f.userId)) {
                f.intoStatus = inside(f, v.lat, v.lng);
                f.outStatus = !f.intoStatus;
                list.add(f);
            }
        }
        return Http.page(list, req);
    }

    private Store.Fence ownFence(Http.Req req, String id) {
        Store.Fence f = id == null ? null : store.fences.get(id);
        if (f == null || !req.user.id.equals(f.userId)) {
            throw new Http.ApiError(305060, "Fence not found");
        }
        return f;
    }

    private Object saveFence(Http.Req req, boolean update) {
        Store.Fence in = Http.GSON.fromJson(req.json(), Store.Fence.class);
        Store.Fence old = update ? ownFence(req, in.id) : null;
        String vid = update ? old.vid : in.vid;
        Store.Vehicle v = v(req, vid, false);
        if (in.name == null || in.name.trim().isEmpty()) {
            throw Http.bad("The fence needs a name");
        }
        if (in.name.trim().length() > 20) {
            throw new Http.ApiError(305061, "The fence name may have at most 20 characters");
        }
        if (!"POINT".equals(in.type) && !"POLYGON".equals(in.type)) {
            throw Http.bad("type must be POINT or POLYGON");
        }
        if (in.centerLatitude == null || in.centerLongitude == null) {
            throw Http.bad("The fence needs a centre");
        }
        if ("POINT".equals(in.type) && in.radius <= 0) {
            throw Http.bad("A POINT fence needs a radius");
        }
        if ("POLYGON".equals(in.type) && (in.width <= 0 || in.height <= 0)) {
            throw Http.bad("A POLYGON fence needs a width and a height");
        }
        if (in.monitorTypes == null || in.monitorTypes.isEmpty()) {
            throw Http.bad("Choose at least one alarm type (IN, OUT)");
        }
        for (String t : in.monitorTypes) {
            if (!t.equals("IN") && !t.equals("OUT")) {
                throw Http.bad("Unknown alarm type " + t);
            }
        }
        if (!in.monitorAllDay && (in.monitorStartTime == null || in.monitorEndTime == null)) {
            throw Http.bad("Give the monitoring window or monitor all day");
        }
        if (!update) {
            int count = 0;
            for (Store.Fence f : store.fences.values()) {
                if (f.vid.equals(v.vid) && req.user.id.equals(f.userId)) {
                    count++;
                }
            }
            if (count >= 10) {
                throw new Http.ApiError(305062, "A vehicle can have at most 10 fences");
            }
            in.id = store.nextId("FENCE");
            in.enable = true;
        } else {
            in.id = old.id;
            in.enable = old.enable;
        }
        in.vid = v.vid;
        in.userId = req.user.id;
        in.name = in.name.trim();
        in.source = "APP";
        if (in.geoCoordSys == null) {
            in.geoCoordSys = "WGS84";
        }
        store.fences.put(in.id, in);
        return in.id;
    }

    private Object enableFence(Http.Req req) {
        Store.Fence f = ownFence(req, req.str("id"));
        Boolean enable = req.bool("enable");
        if (enable == null) {
            throw Http.bad("missing field enable");
        }
        f.enable = enable;
        return null;
    }

    private Object deleteFence(Http.Req req) {
        Store.Fence f = ownFence(req, req.str("id"));
        store.fences.remove(f.id);
        return null;
    }

    // --- maintenance and outlets --------------------------------------------------------------

    private Store.Outlet outlet(String id) {
        for (Store.Outlet o : store.outlets) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Object saveMaintenance(Http.Req req) {
        JsonObject b = req.json();
        Store.Vehicle v = v(req, Http.Req.str(b, "vid"), false);
        Store.Outlet o = outlet(Http.Req.str(b, "serviceOutletsId"));
        if (o == null) {
            throw Http.bad("Choose a service outlet");
        }
        String type = Http.Req.str(b, "serviceType");
        if (!"MAINTENANCE".equals(type) && !"REPAIR".equals(type)) {
            throw Http.bad("serviceType must be MAINTENANCE or REPAIR");
        }
        Long time = Http.Req.lng(b, "serviceTime");
        if (time == null || time <= 0) {
            throw Http.bad("Choose the service date");
        }
        String range = Http.Req.str(b, "timeRange");
        if (!"AM".equals(range) && !"PM".equals(range)) {
            throw Http.bad("timeRange must be AM or PM");
        }
        String name = store.crypto.decipher(Http.Req.str(b, "fullName"));
        String phone = store.crypto.decipher(Http.Req.str(b, "phone"));
        if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
            throw Http.bad("Name and phone are required");
        }
        Store.Maintenance m = new Store.Maintenance();
        m.id = store.nextId("MR");
        m.vid = v.vid;
        m.userId = req.user.id;
        m.serviceType = type;
        m.serviceTypeName = type.equals("MAINTENANCE") ? "Maintenance" : "Repair";
        m.serviceTime = time;
        m.timeRange = range;
        m.fullName = name.trim();
        m.phone = phone.trim();
        String mileage = Http.Req.str(b, "mileage");
        m.mileage = mileage == null || mileage.isEmpty() ? String.valueOf(Store.round(v.odometerKm, 1)) : mileage;
        m.remark = Http.Req.str(b, "remark");
        m.serviceOutletsId = o.id;
        m.outletsCode = o.outletsCode;
        m.outletsName = o.outletsName;
        m.outletsShortName = o.outletsShortName;
        m.outletsPhone = o.outletsPhone;
        m.address = o.address;
        m.addressLatitude = o.addressLatitude;
        m.addressLongitude = o.addressLongitude;
        m.regionCode = o.regionCode;
        m.createTime = System.currentTimeMillis();
        store.maintenance.put(m.id, m);
        return m.id;
    }

    private Object maintenancePage(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        List<Store.Maintenance> list = new ArrayList<>();
        for (Store.Maintenance m : store.maintenance.values()) {
            if (m.vid.equals(v.vid) && req.user.id.equals(m.userId)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Store.Maintenance m) -> m.createTime).reversed());
        return Http.page(list, req);
    }

    private Object maintenanceRecord(Http.Req req) {
        String id = req.qRequired("id");
        Store.Maintenance m = store.maintenance.get(id);
        if (m == null || !req.user.id.equals(m.userId)) {
            throw new Http.ApiError(305070, "Maintenance record not found");
        }
        return m;
    }

    private Object outletPage(Http.Req req) {
        String region = req.q("regionCode");
        Double lng = req.qDouble("longitude");
        Double lat = req.qDouble("latitude");
        List<Store.Outlet> list = new ArrayList<>();
        for (Store.Outlet o : store.outlets) {
            if (region != null && !region.equalsIgnoreCase(o.regionCode)) {
                continue;
            }
            Store.Outlet c = o.copy();
            c.distance = 0;
            if (lng != null && lat != null) {
                c.distance = Math.round(Store.distanceMeters(lat, lng,
                        Double.parseDouble(o.addressLatitude), Double.parseDouble(o.addressLongitude)));
            }
            list.add(c);
        }
        if (lng != null && lat != null) {
            list.sort(Comparator.comparingLong(o -> o.distance));
        }
        return Http.page(list, req);
    }

    // --- key shares and Bluetooth keys --------------------------------------------------------

    private Map<String, Object> shareBean(Store.ShareKey s) {
        Map<String, Object> m = Http.obj(
                "id", s.id, "vid", s.vid, "userId", s.userId, "userNickName", s.userNickName, "bltUserId", s.bltUserId,
                "shareUserId", s.shareUserId, "shareUserNickName", s.shareUserNickName, "shareHeadPortrait", s.shareHeadPortrait,
                "shareBltUserId", s.shareBltUserId, "authStatus", shareStatus(s), "timeLimitType", s.timeLimitType,
                "expireTime", s.expireTime, "effectiveTime", s.effectiveTime, "acceptDeadline", s.acceptDeadline,
                "acceptTime", s.acceptTime);
        return m;
    }

    private Store.ShareKey share(String id) {
        for (Store.ShareKey s : store.shares) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new Http.ApiError(305080, "Key share not found");
    }

    private Object sharePage(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), true);
        List<Object> list = new ArrayList<>();
        for (int i = store.shares.size() - 1; i >= 0; i--) {
            Store.ShareKey s = store.shares.get(i);
            if (s.vid.equals(v.vid)) {
                list.add(shareBean(s));
            }
        }
        return Http.page(list, req);
    }

    private Object sharesToReceive(Http.Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.ShareKey s : store.shares) {
            if (req.user.id.equals(s.shareUserId) && "TO_BE_ACCEPT".equals(shareStatus(s))) {
                list.add(shareBean(s));
            }
        }
        return list;
    }

    private Object shareKey(Http.Req req) {
        JsonObject b = req.json();
        Store.Vehicle v = v(req, Http.Req.str(b, "vid"), true);
        String accountType = Http.Req.str(b, "accountType");
        String key;
        if ("EMAIL".equals(accountType)) {
            key = Store.emailKey(store.crypto.decipher(Http.Req.str(b, "email")));
        } else if ("PHONE".equals(accountType)) {
            String phone = store.crypto.decipher(Http.Req.str(b, "phone"));
            if (phone == null || phone.isEmpty()) {
                throw Http.bad("missing field phone");
            }
            key = store.phoneKey(phone, Http.Req.str(b, "internationalCode"));
        } else {
            throw Http.bad("accountType must be EMAIL or PHONE");
        }
        if (key == null) {
            throw Http.bad("missing account");
        }
        Store.Account target = store.accountByKey(key);
        if (target == null) {
            throw new Http.ApiError(305020, "No account is registered with " + store.display(key));
        }
        if (target.id.equals(req.user.id)) {
            throw new Http.ApiError(305021, "You cannot share a key with yourself");
        }
        for (Store.ShareKey s : store.shares) {
            String st = shareStatus(s);
            if (s.vid.equals(v.vid) && target.id.equals(s.shareUserId) && (st.equals("AUTH") || st.equals("TO_BE_ACCEPT"))) {
                throw new Http.ApiError(305022, "A key for this vehicle is already shared with " + store.display(key));
            }
        }
        String limit = Http.Req.str(b, "timeLimitType");
        Long expire = Http.Req.lng(b, "expireTime");
        long now = System.currentTimeMillis();
        if ("LIMTI".equals(limit)) {
            if (expire == null || expire <= now) {
                throw Http.bad("A limited share needs an expiry time in the future");
            }
        } else if (!"UNLIMIT".equals(limit)) {
            throw Http.bad("timeLimitType must be UNLIMIT or LIMTI");
        }
        Store.ShareKey s = new Store.ShareKey();
        s.id = store.nextId("SK");
        s.vid = v.vid;
        s.userId = req.user.id;
        s.userNickName = req.user.nickname;
        s.bltUserId = req.user.bltUserId;
        s.shareUserId = target.id;
        s.shareUserNickName = target.nickname;
        s.shareHeadPortrait = target.headPortrait;
        s.shareBltUserId = target.bltUserId;
        s.authStatus = "TO_BE_ACCEPT";
        s.timeLimitType = limit;
        s.expireTime = "LIMTI".equals(limit) ? expire : 0;
        s.effectiveTime = now;
        s.acceptDeadline = now + SHARE_ACCEPT_WINDOW_MS;
        s.parentKeyId = Http.Req.str(b, "parentKeyId");
        store.shares.add(s);
        store.notify(target, "sysNotice", "Key shared with you",
                req.user.nickname + " shared a key for " + v.model.modelName + " (" + v.vin + ") with you.", v.vin, null);
        return s.id;
    }

    private Object removeShareKey(Http.Req req) {
        Store.ShareKey s = share(req.str("id"));
        Store.Vehicle v = v(req, s.vid, true);
        store.shares.remove(s);
        store.bleKeys.removeIf(k -> s.shareUserId.equals(k.userId) && v.vid.equals(k.vid));
        v.bluetoothActiveUsers.remove(s.shareUserId);
        store.notify(store.accounts.get(s.shareUserId), "sysNotice", "Key withdrawn",
                "The shared key for " + v.vin + " was withdrawn by its owner.", v.vin, null);
        return null;
    }

    private Object updateShareKey(Http.Req req) {
        Store.ShareKey s = share(req.str("id"));
        v(req, s.vid, true);
        String limit = req.str("timeLimitType");
        Long expire = req.lng("expireTime");
        if ("LIMTI".equals(limit)) {
            if (expire == null || expire <= System.currentTimeMillis()) {
                throw Http.bad("A limited share needs an expiry time in the future");
            }
            s.expireTime = expire;
        } else if ("UNLIMIT".equals(limit)) {
            s.expireTime = 0;
        } else {
            throw Http.bad("timeLimitType must be UNLIMIT or LIMTI");
        }
        s.timeLimitType = limit;
        if (req.str("parentKeyId") != null) {
            s.parentKeyId = req.str("parentKeyId");
        }
        return null;
    }

    private Object acceptShareKey(Http.Req req) {
        Store.ShareKey s = share(req.str("id"));
        if (!req.user.id.equals(s.shareUserId)) {
            throw new Http.ApiError(305080, "Key share not found");
        }
        String st = shareStatus(s);
        if (!st.equals("TO_BE_ACCEPT")) {
            throw new Http.ApiError(305081, st.equals("NOT_ACCEPT") ? "The share was not accepted in time" : "The share was already accepted");
        }
        s.authStatus = "AUTH";
        s.acceptTime = System.currentTimeMillis();
        s.phoneFingerprint = req.str("phoneFingerprint");
        Store.Vehicle v = store.vehicles.get(s.vid);
        store.notify(store.accounts.get(s.userId), "sysNotice", "Key accepted",
                req.user.nickname + " accepted the key for " + (v == null ? s.vid : v.vin) + ".", v == null ? null : v.vin, null);
        return null;
    }

    private Object updateKeyId(Http.Req req) {
        JsonObject b = req.json();
        Store.Vehicle v = v(req, Http.Req.str(b, "vid"), false);
        String keyId = Http.Req.str(b, "keyId");
        if (keyId == null || keyId.isEmpty()) {
            throw Http.bad("missing field keyId");
        }
        store.bleKeys.removeIf(k -> k.keyId.equals(keyId));
        Store.BleKey k = new Store.BleKey();
        k.keyId = keyId;
        k.bltUserId = Http.Req.str(b, "bltUserId");
        k.vid = v.vid;
        k.vin = v.vin;
        k.style = Http.Req.str(b, "style");
        k.parentKeyId = Http.Req.str(b, "parentKeyId");
        k.userId = req.user.id;
        store.bleKeys.add(k);
        v.bluetoothActiveUsers.add(req.user.id);
        return null;
    }

    /** queryKeyInfo: the user's Bluetooth key of the vehicle whose vid (or VIN) has the given MD5. */
    private Object queryKeyInfo(Http.Req req) {
        String md5 = req.q("vid");
        for (Store.BleKey k : store.bleKeys) {
            if (req.user.id.equals(k.userId) && (Crypto.md5Hex(k.vid.getBytes()).equalsIgnoreCase(md5)
                    || Crypto.md5Hex(k.vin.getBytes()).equalsIgnoreCase(md5))) {
                return Http.obj("keyId", k.keyId, "vid", k.vid, "vin", k.vin, "style", k.style,
                        "parentKeyId", k.parentKeyId, "bltUserId", k.bltUserId);
            }
        }
        return null;
    }

    private Object revokeKey(Http.Req req) {
        JsonObject b = req.json();
        Store.Vehicle v = v(req, Http.Req.str(b, "vid"), false);
        String keyId = Http.Req.str(b, "keyId");
        boolean owner = req.user.id.equals(v.ownerId);
        int before = store.bleKeys.size();
        store.bleKeys.removeIf(k -> v.vid.equals(k.vid)
                && (keyId == null || keyId.isEmpty() ? req.user.id.equals(k.userId) : k.keyId.equals(keyId) && (owner || req.user.id.equals(k.userId))));
        if (keyId == null || keyId.isEmpty()) {
            v.bluetoothActiveUsers.remove(req.user.id);
        }
        if (keyId != null && !keyId.isEmpty() && before == store.bleKeys.size()) {
            throw new Http.ApiError(305090, "Bluetooth key not found");
        }
        return null;
    }

    // --- NFC ----------------------------------------------------------------------------------

    private Store.Vehicle byVinFor(Http.Req req, String vin) {
        Store.Vehicle v = byVin(vin);
        return vehicleFor(store, req.user, v.vid, true);
    }

    private Object nfcList(Http.Req req) {
        return byVinFor(req, req.q("vin")).nfcCards;
    }

    private Object nfcUpdate(Http.Req req) {
        Store.Vehicle v = byVinFor(req, req.str("vin"));
        String keyId = req.str("keyId");
        Long state = req.lng("dkState");
        Store.NfcCard card = null;
        for (Store.NfcCard c : v.nfcCards) {
            if (c.id.equals(keyId)) {
                card = c;
            }
        }
        if (card == null) {
            throw new Http.ApiError(305100, "NFC key not found");
        }
        if (state == null) {
            throw Http.bad("missing field dkState");
        }
        int to = state.intValue();
        boolean ok = (to == 3 && card.dkState == 1) || (to == 1 && card.dkState == 3) || (to == 5 && (card.dkState == 1 || card.dkState == 3));
        if (!ok) {
            throw new Http.ApiError(305101, "This NFC key cannot change from state " + card.dkState + " to " + to);
        }
        card.dkState = to;
        return null;
    }

    // --- OTA ----------------------------------------------------------------------------------

    private void advanceOta(Store.Vehicle v) {
        Store.Ota o = v.ota;
        if (o == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if ("TO_BE_DOWNLOAD".equals(o.status) && o.scheduledAt > 0 && now >= o.scheduledAt) {
            o.startedAt = o.scheduledAt;
            o.status = "DOWNLOADING";
        }
        if (o.startedAt > 0 && !"UPGRADE_SUCCESS".equals(o.status)) {
            long e = now - o.startedAt;
            if (v.powerOn) {
                // switched on while upgrading: the task stops where it was
                o.status = e < OTA_DOWNLOAD_MS ? "DOWNLOAD_FAILED" : "UPGRADE_FAILED";
                o.startedAt = 0;
            } else if (e < OTA_DOWNLOAD_MS) {
                o.status = "DOWNLOADING";
            } else if (e < OTA_DOWNLOAD_MS + OTA_INSTALL_MS) {
                o.status = "UPGRADING";
            } else {
                o.status = "UPGRADE_SUCCESS";
                v.softwareVersion = v.model.otaTaskVersion;
                store.notify(owner(v), "otaNotice", "Upgrade complete",
                        v.vin + " now runs version " + v.softwareVersion + ".", v.vin, null);
            }
        }
    }

    private Store.Vehicle otaVehicle(Http.Req req, String id, boolean ownerOnly) {
        if (id == null || id.isEmpty()) {
            throw Http.bad("missing upgradeTaskVehicleId");
        }
        for (Store.Vehicle v : store.vehicles.values()) {
            if ((v.ota != null && v.ota.id.equals(id)) || v.vid.equals(id)) {
                vehicleFor(store, req.user, v.vid, ownerOnly);
                if (v.ota == null) {
                    throw new Http.ApiError(306030, "There is no upgrade for this vehicle");
                }
                advanceOta(v);
                return v;
            }
        }
        throw new Http.ApiError(306031, "Upgrade task not found");
    }

    private Object latestUpgrade(Http.Req req) {
        Store.Vehicle v = v(req, req.q("vid"), false);
        advanceOta(v);
        if (v.ota == null || "UPGRADE_SUCCESS".equals(v.ota.status)) {
            return null;
        }
        return Http.obj("title", v.model.otaTitle, "upgradeTaskVehicleId", v.ota.id);
    }

    /** Field names follow motorcycle/entity/OtaUpgradeDetailBean. */
    private Object upgradeDetail(Http.Req req) {
        Store.Vehicle v = otaVehicle(req, req.q("upgradeTaskVehicleId"), false);
        Store.Ota o = v.ota;
        long e = o.startedAt > 0 ? System.currentTimeMillis() - o.startedAt : 0;
        int download = o.startedAt == 0 ? 0 : (int) Math.min(100, e * 100 / OTA_DOWNLOAD_MS);
        int progress = o.startedAt == 0 ? 0 : (int) Math.max(0, Math.min(100, (e - OTA_DOWNLOAD_MS) * 100 / OTA_INSTALL_MS));
        if ("UPGRADE_SUCCESS".equals(o.status)) {
            download = 100;
            progress = 100;
        }
        return Http.obj("id", o.id, "status", o.status, "downloadProgress", download, "progress", progress,
                "content", v.model.otaContent, "upgradeDetails", v.model.otaDetails, "vehicleVersion", v.softwareVersion);
    }

    private String upgradeBlocker(Store.Vehicle v) {
        if ("UPGRADE_SUCCESS".equals(v.ota.status) || v.model.otaTaskVersion.equals(v.softwareVersion)) {
            return "The vehicle already runs version " + v.softwareVersion;
        }
        if (v.powerOn) {
            return "Switch the vehicle off before upgrading";
        }
        if (v.charging) {
            return "Stop charging before upgrading";
        }
        return null;
    }

    private Object checkUpgradeVersion(Http.Req req) {
        Store.Vehicle v = otaVehicle(req, req.q("upgradeTaskVehicleId"), false);
        String blocker = upgradeBlocker(v);
        return Http.obj("vid", v.vid, "canUpgrade", blocker == null, "message", blocker == null ? "Ready to upgrade" : blocker,
                "taskVersion", v.model.otaTaskVersion, "vehicleVersion", v.softwareVersion);
    }

    private void startUpgrade(Store.Vehicle v) {
        String status = v.ota.status;
        if (status.equals("DOWNLOADING") || status.equals("UPGRADING") || status.equals("DOWNLOADED")) {
            return;
        }
        String blocker = upgradeBlocker(v);
        if (blocker != null) {
            throw new Http.ApiError(306010, blocker);
        }
        v.ota.startedAt = System.currentTimeMillis();
        v.ota.scheduledAt = 0;
        v.ota.status = "DOWNLOADING";
    }

    private Object upgradeVehicle(Http.Req req) {
        startUpgrade(otaVehicle(req, req.str("upgradeTaskVehicleId"), true));
        return null;
    }

    private Object scheduleUpgrade(Http.Req req) {
        Store.Vehicle v = otaVehicle(req, req.str("upgradeTaskVehicleId"), true);
        JsonObject appointment = req.json().has("appointment") && req.json().get("appointment").isJsonObject()
                ? req.json().getAsJsonObject("appointment") : null;
        Long time = appointment == null ? null : Http.Req.lng(appointment, "time");
        if (time == null || time <= 0) {
            startUpgrade(v);
            return null;
        }
        long at = time < 100_000_000_000L ? time * 1000 : time;
        if (at <= System.currentTimeMillis()) {
            startUpgrade(v);
            return null;
        }
        if ("UPGRADE_SUCCESS".equals(v.ota.status)) {
            throw new Http.ApiError(306010, upgradeBlocker(v));
        }
        v.ota.status = "TO_BE_DOWNLOAD";
        v.ota.scheduledAt = at;
        v.ota.startedAt = 0;
        return null;
    }
}
