/*
 * Stand-in for the BLE key SDK's native engine (libDecoreLink.so behind JniLoader's native methods),
 * which can't be had here: no such library for this machine. Robolectric runs JniLoader's native
 * methods as no-ops; this shadow supplies them. It answers only through the real object's up-calls:
 * write (a BLE frame to the motorcycle), send (a request to the key cloud, answered through
 * callNetCallbackFunc) and soBack (a result to the SDK).
 *
 * Cloud request: [0x44, 0x4C, type, UTF-8 JSON object] (type = RequestPathType.type); reply
 * {"code":0,...} or {"code":n,"msg":"..."}. BLE frames: see StandInMotorcycle.
 */
package com.raltarex.motor.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldetia.decorelink.sdk.jni.JniLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(JniLoader.class)
public class ShadowJniLoader {
    // Cloud request types (RequestPathType)
    private static final int NET_KEY_OPEN = 0x01;
    private static final int NET_KEY_UPDATE = 0x03;
    private static final int NET_ACTIVATION_DONE = 0x07;
    private static final int NET_KEY_REVOKE = 0x09;
    private static final int NET_PERSONAL_INFO = 0x0A;

    // soBack result types (CmdType)
    private static final int PEPS_KEY_OPEN = 4;
    private static final int PEPS_KEY_SYNC = 5;
    private static final int PEPS_KEY_REVOKE = 6;
    private static final int CONTROL_CAR = 7;
    private static final int PERSONAL_INFO_SET = 8;
    private static final int PEPS_DEVICE_ACTIVITE = 9;
    private static final int VEHICLE_STATE = 0x1E;
    private static final int PROTOCOL_VERSION_PASS = 0x27;

    /** One key record as DLICCEKey parses it. */
    private static final int KEY_RECORD = 151;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    private static String fingerprint;
    private static String userId;
    private static boolean linkUp;
    private static String connectedVin;
    private static String activatingKeyId;
    private static final List<Key> keys = new ArrayList<>();
    /** Request type -> the JSON body of the request waiting for its reply. */
    private static final Map<Integer, JsonObject> pending = new HashMap<>();

    @RealObject
    private JniLoader realLoader;

    /** A synced key. */
    private static final class Key {
        String keyId;
        String vin;
        String userId;
        int style;
        String parentKeyId;
        boolean activated;
        int personalInfo;
        String bleMac;
        String startTime;
        String endTime;
        int keySlot;
    }

    @Resetter
    public static void reset() {
        synchronized (LOCK) {
            fingerprint = null;
            userId = null;
            linkUp = false;
            connectedVin = null;
            activatingKeyId = null;
            keys.clear();
            pending.clear();
        }
    }

    // --- set-up ---------------------------------------------------------------------------------

    @Implementation
    protected int ApiInitDeviceEnv(String fingerprint, String brand, String model, String path) {
        synchronized (LOCK) {
            ShadowJniLoader.fingerprint = fingerprint;
        }
        return 0;
    }

    @Implementation
    protected void ApiUserSet(String userId, String value) {
        synchronized (LOCK) {
            ShadowJniLoader.userId = userId;
        }
    }

    @Implementation
    protected float getSoFileVersion() {
        return 1.0f;
    }

    // --- cloud ----------------------------------------------------------------------------------

    @Implementation
    protected void ApiKeyToOpen(String vin) {
        JsonObject body = withUser();
        body.addProperty("vin", vin);
        body.addProperty("deviceId", fingerprint());
        cloud(NET_KEY_OPEN, body);
    }

    @Implementation
    protected void ApiSyncKey() {
        JsonObject body = withUser();
        body.addProperty("deviceId", fingerprint());
        cloud(NET_KEY_UPDATE, body);
    }

    @Implementation
    protected int ApiNowKrDataSelect(String keyId) {
        synchronized (LOCK) {
            return find(keyId) != null ? 0 : 1;
        }
    }

    @Implementation
    protected void ApiRevokeKey(String keyId) {
        JsonObject body = withUser();
        body.addProperty("keyId", keyId);
        cloud(NET_KEY_REVOKE, body);
    }

    @Implementation
    protected void ApiPersionalInfoSet(int flag, String keyId, String vin) {
        JsonObject body = withUser();
        body.addProperty("keyId", keyId);
        body.addProperty("personalInfo", flag);
        cloud(NET_PERSONAL_INFO, body);
    }

    /** The cloud's reply to the request of that type; code is the HTTP status (200 = a reply came). */
    @Implementation
    protected void callNetCallbackFunc(byte requestType, byte[] data, int code, int length) {
        int type = requestType & 0xFF;
        JsonObject request;
        synchronized (LOCK) {
            request = pending.remove(type);
        }
        if (request == null) {
            return;
        }
        JsonObject reply = null;
        int result;
        String msg;
        if (code != 200) {
            result = code;
            msg = "network error " + code;
        } else {
            try {
                reply = JsonParser.parseString(new String(data, 0, Math.min(length, data.length), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                result = reply.get("code").getAsInt();
                msg = text(reply, "msg");
            } catch (RuntimeException e) {
                result = -1;
                msg = "bad reply from the key cloud";
            }
        }
        boolean ok = code == 200 && result == 0;
        switch (type) {
            case NET_KEY_OPEN:
                answer(PEPS_KEY_OPEN, ok, result, ok ? "key opened" : msg, null);
                break;
            case NET_KEY_UPDATE:
                byte[] records = null;
                if (ok) {
                    try {
                        records = keep(reply.getAsJsonArray("keys"));
                    } catch (RuntimeException e) {
                        ok = false;
                        result = -1;
                        msg = "bad key list from the key cloud";
                    }
                }
                answer(PEPS_KEY_SYNC, ok, result, ok ? "" : msg, records);
                break;
            case NET_KEY_REVOKE:
                if (ok) {
                    synchronized (LOCK) {
                        keys.remove(find(text(request, "keyId")));
                    }
                }
                answer(PEPS_KEY_REVOKE, ok, result, ok ? "key revoked" : msg, null);
                break;
            case NET_PERSONAL_INFO:
                if (ok) {
                    synchronized (LOCK) {
                        Key k = find(text(request, "keyId"));
                        if (k != null) {
                            k.personalInfo = request.get("personalInfo").getAsInt();
                        }
                    }
                }
                answer(PERSONAL_INFO_SET, ok, result, ok ? "personal info set" : msg, null);
                break;
            case NET_ACTIVATION_DONE:
                if (ok) {
                    synchronized (LOCK) {
                        Key k = find(text(request, "keyId"));
                        if (k != null) {
                            k.activated = true;
                        }
                    }
                }
                answer(PEPS_DEVICE_ACTIVITE, ok, result, ok ? "activated" : msg, null);
                break;
            default:
                break;
        }
    }

    // --- Bluetooth ------------------------------------------------------------------------------

    /** 0 link up, 1 link down. */
    @Implementation
    protected void ApiSetBleState(int state) {
        synchronized (LOCK) {
            linkUp = state == 0;
            if (state == 1) {
                connectedVin = null;
                activatingKeyId = null;
            }
        }
    }

    /** One frame from the motorcycle. */
    @Implementation
    protected void bleCallSo(byte[] data) {
        if (data == null || data.length < 3 || (data[0] & 0xFF) != StandInMotorcycle.FRAME_HEAD
                || data.length < 3 + (data[2] & 0xFF)) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(data, 3, 3 + (data[2] & 0xFF));
        switch (data[1] & 0xFF) {
            case StandInMotorcycle.CMD_HELLO:
                if (payload.length < 1) {
                    return;
                }
                synchronized (LOCK) {
                    connectedVin = StandInMotorcycle.ascii(payload, 1);
                }
                answer(PROTOCOL_VERSION_PASS, true, 0, "", null);
                break;
            case StandInMotorcycle.CMD_CONTROL_ACK: {
                int status = payload.length > 0 ? payload[0] & 0xFF : 1;
                String msg = status == 0 ? "done" : status == 1 ? "key not activated on this vehicle" : "refused by the vehicle";
                answer(CONTROL_CAR, status == 0, status, msg, null);
                break;
            }
            case StandInMotorcycle.CMD_VEHICLE_STATE:
                answer(VEHICLE_STATE, true, 0, "", payload);
                break;
            case StandInMotorcycle.CMD_ACTIVATE_ACK: {
                int status = payload.length > 0 ? payload[0] & 0xFF : 1;
                String keyId;
                synchronized (LOCK) {
                    keyId = activatingKeyId;
                    activatingKeyId = null;
                }
                if (keyId == null) {
                    return;
                }
                if (status != 0) {
                    answer(PEPS_DEVICE_ACTIVITE, false, status, "activation refused by the vehicle", null);
                    return;
                }
                JsonObject body = withUser();
                body.addProperty("keyId", keyId);
                cloud(NET_ACTIVATION_DONE, body);
                break;
            }
            default:
                break;
        }
    }

    @Implementation
    protected void ApiActivationDevice() {
        Key key;
        synchronized (LOCK) {
            key = linkedKey();
            activatingKeyId = key == null ? null : key.keyId;
        }
        if (key == null) {
            answer(PEPS_DEVICE_ACTIVITE, false, 1, "no key", null);
            return;
        }
        realLoader.write(StandInMotorcycle.frame(StandInMotorcycle.CMD_ACTIVATE, ascii(key.keyId)));
    }

    /** Without a link or a key nothing is sent; the SDK times out on its own. */
    @Implementation
    protected void ApiControlCar(int commandType, int commandOpt) {
        Key key;
        synchronized (LOCK) {
            key = linkedKey();
        }
        if (key == null) {
            return;
        }
        byte[] id = ascii(key.keyId);
        byte[] payload = new byte[2 + id.length];
        payload[0] = (byte) commandType;
        payload[1] = (byte) commandOpt;
        System.arraycopy(id, 0, payload, 2, id.length);
        realLoader.write(StandInMotorcycle.frame(StandInMotorcycle.CMD_CONTROL, payload));
    }

    @Implementation
    protected void ApiBleWillDisconnect() {
        boolean linked;
        synchronized (LOCK) {
            linked = linkUp && connectedVin != null;
        }
        if (linked) {
            realLoader.write(StandInMotorcycle.frame(StandInMotorcycle.CMD_WILL_DISCONNECT, new byte[0]));
        }
    }

    // --- logs (nothing kept) --------------------------------------------------------------------

    @Implementation
    protected void ApiUpdateBleLog(int logType) {
    }

    @Implementation
    protected void ApiCarControllTimeoutLog(int operation, int code) {
    }

    @Implementation
    protected void apiICCEFaultLog(int faultClassCode, int faultInfoCode, int faultLevel, byte[] data) {
    }

    // --- helpers --------------------------------------------------------------------------------

    private void cloud(int type, JsonObject body) {
        synchronized (LOCK) {
            pending.put(type, body);
        }
        byte[] json = body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] request = new byte[3 + json.length];
        request[0] = 0x44;
        request[1] = 0x4C;
        request[2] = (byte) type;
        System.arraycopy(json, 0, request, 3, json.length);
        realLoader.send(request);
    }

    private void answer(int cmdType, boolean ok, int code, String msg, byte[] value) {
        realLoader.soBack(cmdType, ok ? 0 : 1, ok ? 0 : code, msg == null ? null : msg.getBytes(StandardCharsets.UTF_8), value);
    }

    /** Keeps the synced keys and returns them as N key records. */
    private static byte[] keep(JsonArray list) {
        List<Key> synced = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Key k = new Key();
            k.keyId = text(o, "keyId");
            k.vin = text(o, "vin");
            k.userId = text(o, "userId");
            k.style = o.get("style").getAsInt();
            k.parentKeyId = text(o, "parentKeyId");
            k.activated = o.has("activated") && o.get("activated").getAsBoolean();
            k.personalInfo = o.has("personalInfo") ? o.get("personalInfo").getAsInt() : 0;
            k.bleMac = text(o, "bleMac");
            k.startTime = text(o, "startTime");
            k.endTime = text(o, "endTime");
            k.keySlot = o.has("keySlot") ? o.get("keySlot").getAsInt() : 1;
            synced.add(k);
        }
        String device = fingerprint();
        ByteBuffer records = ByteBuffer.allocate(KEY_RECORD * synced.size());
        for (Key k : synced) {
            byte[] kpre = new byte[6];
            RANDOM.nextBytes(kpre);
            records.put(kpre);
            records.put(md5(k.keyId));
            records.put(field(k.startTime, 16));
            records.put(field(k.endTime, 16));
            records.put(field(k.vin, 17));
            records.put(field(device, 16));
            records.put(field(k.userId, 14));
            records.put((byte) k.style);
            records.put(field(k.parentKeyId, 16));
            records.put((byte) k.keySlot);
            records.put(new byte[2]);
            records.put(field(k.keyId, 16));
            records.put((byte) (k.activated ? '1' : '0'));
            records.put((byte) k.personalInfo);
            records.put(field(k.bleMac, 12));
        }
        synchronized (LOCK) {
            keys.clear();
            keys.addAll(synced);
        }
        return records.array();
    }

    /** The key for the connected motorcycle held by this user (own or shared); null without a link. */
    private static Key linkedKey() {
        if (!linkUp || connectedVin == null) {
            return null;
        }
        for (Key k : keys) {
            if (connectedVin.equals(k.vin) && k.userId != null && k.userId.equals(userId) && (k.style == 1 || k.style == 2)) {
                return k;
            }
        }
        return null;
    }

    private static Key find(String keyId) {
        for (Key k : keys) {
            if (k.keyId != null && k.keyId.equals(keyId)) {
                return k;
            }
        }
        return null;
    }

    private static JsonObject withUser() {
        JsonObject body = new JsonObject();
        synchronized (LOCK) {
            body.addProperty("userId", userId);
        }
        return body;
    }

    private static String fingerprint() {
        synchronized (LOCK) {
            return fingerprint;
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] ascii(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.US_ASCII);
    }

    /** ASCII text cut or NUL-padded to width bytes. */
    private static byte[] field(String s, int width) {
        return Arrays.copyOf(ascii(s), width);
    }

    /** 16 bytes derived from the key id. */
    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(ascii(s));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
