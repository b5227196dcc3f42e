// Stand-in for the digital-key cloud of the BLE key SDK (com.seldetia.decorelink), which can't be had
// here: it is a server. Its /dlk/ service issues, syncs and revokes the SDK's keys. A request body is
// [0x44, 0x4C, type, UTF-8 JSON object] (type = RequestPathType.type of the path), posted without the
// app's headers; the answer is {"code":0,...} or {"code":n,"msg":"..."} with HTTP 200, and an HTTP error
// only for a malformed request.
package com.raltarex.motor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class KeyApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The end time of keys without a limit. */
    private static final String NO_END = "20991231235959";
    private static final String JSON = "application/json; charset=UTF-8";
    /** Path (under /dlk/) -> request type byte, as in the SDK's RequestPathType. */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("key/open", 0x01);
        TYPES.put("key/share", 0x02);
        TYPES.put("key/sync", 0x03);
        TYPES.put("activation/serverKey", 0x04);
        TYPES.put("activation/phoneKey", 0x05);
        TYPES.put("activation/condition", 0x06);
        TYPES.put("activation/done", 0x07);
        TYPES.put("key/log", 0x08);
        TYPES.put("key/revoke", 0x09);
        TYPES.put("key/personal", 0x0A);
        TYPES.put("calibration/exist", 0x0B);
    }

    private final Store store;

    KeyApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        r.unsignedPrefix("POST", "/dlk/", this::dlk);
    }

    private Object dlk(Http.Req req) {
        String path = req.pathTail;
        if (path.equals("faultLog/upload")) {
            // A JSON list of fault-log rows; nothing is kept.
            try {
                if (!JsonParser.parseString(req.bodyText()).isJsonArray()) {
                    return malformed("fault logs must be a JSON list");
                }
            } catch (JsonParseException e) {
                return malformed("fault logs are not valid JSON");
            }
            return ok(new JsonObject());
        }
        Integer type = TYPES.get(path);
        if (type == null) {
            return new Http.Raw(404, JSON, "{\"code\":404,\"msg\":\"No such endpoint\"}");
        }
        byte[] b = req.body;
        if (b.length < 3 || b[0] != 0x44 || b[1] != 0x4C) {
            return malformed("not a key request");
        }
        if ((b[2] & 0xFF) != type) {
            return malformed("request type " + (b[2] & 0xFF) + " does not belong to " + path);
        }
        JsonObject json;
        try {
            JsonElement e = JsonParser.parseString(new String(b, 3, b.length - 3, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                return malformed("request must be a JSON object");
            }
            json = e.getAsJsonObject();
        } catch (JsonParseException e) {
            return malformed("request is not valid JSON");
        }
        switch (path) {
            case "key/open":
                return open(json);
            case "key/sync":
                return sync(json);
            case "key/revoke":
                return revoke(json);
            case "key/personal":
                return personal(json);
            case "activation/done":
                return activated(json);
            default:
                return ok(new JsonObject());
        }
    }

    // --- handlers -------------------------------------------------------------------------------

    /** The user's key for a vehicle: the owner's own key, or a shared key under an accepted share. */
    private Object open(JsonObject json) {
        String userId = Http.Req.str(json, "userId");
        String vin = Http.Req.str(json, "vin");
        if (vin == null || vin.isEmpty()) {
            return malformed("missing field vin");
        }
        Store.Account user = accountByBlt(userId);
        if (user == null) {
            return fail(1, "unknown user");
        }
        Store.Vehicle v = store.vehicleByVin(vin);
        if (v == null) {
            return fail(2, "no right to this vehicle");
        }
        String deviceId = Http.Req.str(json, "deviceId");
        Store.DlkKey key;
        if (user.id.equals(v.ownerId)) {
            key = ownerKey(v, user);
        } else {
            Store.ShareKey share = activeShare(v, userId);
            Store.Account owner = v.ownerId == null ? null : store.accounts.get(v.ownerId);
            if (share == null || owner == null) {
                return fail(2, "no right to this vehicle");
            }
            Store.DlkKey parent = ownerKey(v, owner);
            key = find(userId, v.vin, 2);
            if (key == null) {
                key = newKey(v, userId, 2);
            }
            key.parentKeyId = parent.keyId;
            key.endTime = endTime(share);
        }
        if (deviceId != null) {
            key.deviceId = deviceId;
        }
        JsonObject o = new JsonObject();
        o.addProperty("keyId", key.keyId);
        return ok(o);
    }

    /** The user's keys that still hold: not expired, and the owner still owns or the share is still accepted. */
    private Object sync(JsonObject json) {
        String userId = Http.Req.str(json, "userId");
        if (accountByBlt(userId) == null) {
            return fail(1, "unknown user");
        }
        JsonArray list = new JsonArray();
        String now = LocalDateTime.now(store.zone).format(TIME);
        for (Iterator<Store.DlkKey> it = store.dlkKeys.iterator(); it.hasNext(); ) {
            Store.DlkKey k = it.next();
            if (!k.userId.equals(userId)) {
                continue;
            }
            if (!stillHeld(k)) {
                // The binding or the share is gone: the key is revoked.
                it.remove();
                continue;
            }
            if (k.endTime.compareTo(now) < 0) {
                continue;
            }
            list.add(keyJson(k));
        }
        JsonObject o = new JsonObject();
        o.add("keys", list);
        return ok(o);
    }

    private Object revoke(JsonObject json) {
        Store.DlkKey k = userKey(json);
        if (k == null) {
            return fail(3, "key not found");
        }
        store.dlkKeys.remove(k);
        return ok(new JsonObject());
    }

    private Object personal(JsonObject json) {
        Store.DlkKey k = userKey(json);
        if (k == null) {
            return fail(3, "key not found");
        }
        Long info = Http.Req.lng(json, "personalInfo");
        k.personalInfo = info == null ? 0 : info.intValue();
        return ok(new JsonObject());
    }

    private Object activated(JsonObject json) {
        Store.DlkKey k = userKey(json);
        if (k == null) {
            return fail(3, "key not found");
        }
        k.activated = true;
        return ok(new JsonObject());
    }

    // --- keys -----------------------------------------------------------------------------------

    /** The owner's style-1 key for the vehicle, created when missing. */
    private Store.DlkKey ownerKey(Store.Vehicle v, Store.Account owner) {
        Store.DlkKey k = find(owner.bltUserId, v.vin, 1);
        return k != null ? k : newKey(v, owner.bltUserId, 1);
    }

    private Store.DlkKey newKey(Store.Vehicle v, String userId, int style) {
        Store.DlkKey k = new Store.DlkKey();
        k.keyId = Crypto.randomToken(8).toUpperCase();
        k.vin = v.vin;
        k.userId = userId;
        k.style = style;
        k.parentKeyId = "";
        k.bleMac = v.bluetoothMac == null ? "" : v.bluetoothMac.replace(":", "").toUpperCase();
        k.startTime = LocalDateTime.now(store.zone).format(TIME);
        k.endTime = NO_END;
        store.dlkKeys.add(k);
        System.out.println("[stub-server] key " + k.keyId + " (style " + style + ") for " + v.vin + " issued to " + userId);
        return k;
    }

    private Store.DlkKey find(String userId, String vin, int style) {
        for (Store.DlkKey k : store.dlkKeys) {
            if (k.userId.equals(userId) && k.vin.equals(vin) && k.style == style) {
                return k;
            }
        }
        return null;
    }

    /** The key named by keyId that belongs to userId. */
    private Store.DlkKey userKey(JsonObject json) {
        String userId = Http.Req.str(json, "userId");
        String keyId = Http.Req.str(json, "keyId");
        for (Store.DlkKey k : store.dlkKeys) {
            if (k.keyId.equals(keyId) && k.userId.equals(userId)) {
                return k;
            }
        }
        return null;
    }

    /** Style 1: its holder still owns the vehicle; style 2: the share is still accepted (its end time follows the share). */
    private boolean stillHeld(Store.DlkKey k) {
        Store.Vehicle v = store.vehicleByVin(k.vin);
        if (v == null) {
            return false;
        }
        if (k.style == 1) {
            Store.Account owner = v.ownerId == null ? null : store.accounts.get(v.ownerId);
            return owner != null && k.userId.equals(owner.bltUserId);
        }
        Store.ShareKey share = activeShare(v, k.userId);
        if (share == null) {
            return false;
        }
        k.endTime = endTime(share);
        return true;
    }

    private JsonObject keyJson(Store.DlkKey k) {
        JsonObject o = new JsonObject();
        o.addProperty("keyId", k.keyId);
        o.addProperty("vin", k.vin);
        o.addProperty("userId", k.userId);
        o.addProperty("style", k.style);
        o.addProperty("parentKeyId", k.parentKeyId);
        o.addProperty("activated", k.activated);
        o.addProperty("personalInfo", k.personalInfo);
        o.addProperty("bleMac", k.bleMac);
        o.addProperty("startTime", k.startTime);
        o.addProperty("endTime", k.endTime);
        o.addProperty("keySlot", k.keySlot);
        return o;
    }

    // --- lookups --------------------------------------------------------------------------------

    private Store.Account accountByBlt(String bltUserId) {
        if (bltUserId == null || bltUserId.isEmpty()) {
            return null;
        }
        for (Store.Account a : store.accounts.values()) {
            if (bltUserId.equals(a.bltUserId)) {
                return a;
            }
        }
        return null;
    }

    /** An accepted, unexpired share of the vehicle with the user of that bltUserId. */
    private Store.ShareKey activeShare(Store.Vehicle v, String bltUserId) {
        for (Store.ShareKey s : store.shares) {
            if (s.vid.equals(v.vid) && bltUserId.equals(s.shareBltUserId) && "AUTH".equals(VehicleApi.shareStatus(s))) {
                return s;
            }
        }
        return null;
    }

    private String endTime(Store.ShareKey s) {
        if (s.expireTime <= 0) {
            return NO_END;
        }
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(s.expireTime), store.zone).format(TIME);
    }

    // --- answers --------------------------------------------------------------------------------

    private static Http.Raw ok(JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return new Http.Raw(200, JSON, Http.GSON.toJson(out));
    }

    private static Http.Raw fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new Http.Raw(200, JSON, Http.GSON.toJson(o));
    }

    private static Http.Raw malformed(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        o.addProperty("msg", msg);
        return new Http.Raw(400, JSON, Http.GSON.toJson(o));
    }
}
