/*
 * Stand-in for the motorcycle's Bluetooth LE key module, which can't be had here: a device. Tests and
 * the start runner park motorcycles "in range"; the Bluetooth shadows of this package (scanner, device,
 * GATT) let the phone find one, bond with it, connect and exchange bytes with it.
 *
 * V2 speaks the frames [0xA5, cmd, len, payload] also used by ShadowJniLoader (the SDK's engine);
 * V1 speaks UTF-8 text ("pair", "hb", the app's ControlRequest as JSON). An engine command it takes
 * changes the vehicle's status on the stand-in server, as a vehicle reports its state to its cloud.
 */
package com.raltarex.motor.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltarex.motor.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StandInMotorcycle {
    /** V1 key module: its service, the characteristic the phone writes and the one it notifies on. */
    public static final String V1_SERVICE_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb";
    public static final String V1_WRITE_UUID = "0000ffb1-0000-1000-8000-00805f9b34fb";
    public static final String V1_NOTIFY_UUID = "0000ffb2-0000-1000-8000-00805f9b34fb";

    // V2 key module: pairing state (FFE0/FFE1), data (FFF0: write FFFD, notify FFFE).
    static final UUID PAIRING_SERVICE = uuid16("ffe0");
    static final UUID PAIRING_STATE = uuid16("ffe1");
    static final UUID DATA_SERVICE = uuid16("fff0");
    static final UUID DATA_WRITE = uuid16("fffd");
    static final UUID DATA_NOTIFY = uuid16("fffe");
    static final UUID CCCD = uuid16("2902");

    // V2 frames: [FRAME_HEAD, cmd, len, payload]
    static final int FRAME_HEAD = 0xA5;
    static final int CMD_HELLO = 0x01;
    static final int CMD_CONTROL = 0x10;
    static final int CMD_CONTROL_ACK = 0x11;
    static final int CMD_VEHICLE_STATE = 0x1E;
    static final int CMD_ACTIVATE = 0x20;
    static final int CMD_ACTIVATE_ACK = 0x21;
    static final int CMD_WILL_DISCONNECT = 0x30;
    static final int PROTOCOL_VERSION = 2;

    // CONTROL command types and options
    private static final int TYPE_ENGINE = 1;
    private static final int TYPE_FIND_CAR = 3;
    private static final int TYPE_SEAT_BOX = 14;
    private static final int OPT_POWER_ON = 0x00;
    private static final int OPT_POWER_OFF = 0x01;
    private static final int OPT_SEAT_UNLOCK = 0x00;

    private static final long SEAT_RELOCK_MS = 5000;
    private static final long PAIR_OK_MS = 1000;
    /** How soon after a link ends the motorcycle advertises again. */
    private static final long ADVERTISING_INTERVAL_MS = 100;
    /** HCI status of a link lost to distance (connection timeout). */
    private static final int LINK_TIMEOUT = 8;
    /** HCI status of a link the phone ended itself. */
    private static final int LOCAL_HOST_ENDED = 0x16;

    private static final Map<String, StandInMotorcycle> IN_RANGE = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String address;
    private final String name;
    private final String vin;
    private final int version;
    private final Set<String> activated = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable relockSeat = this::relockSeat;
    private volatile boolean seatLocked = true;
    private volatile boolean powerOn;
    /** The 6 bytes of manufacturer data, new at each power-up. */
    private byte[] advertData = new byte[6];

    // The current link (one phone at a time).
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Set<UUID> notifying = new HashSet<>();

    private StandInMotorcycle(String address, String name, String vin, int version) {
        this.address = address;
        this.name = name;
        this.vin = vin;
        this.version = version;
        RANDOM.nextBytes(advertData);
    }

    // --- registry -------------------------------------------------------------------------------

    /** Parks a motorcycle in range (replacing one at that address); version is 1 or 2. */
    public static synchronized StandInMotorcycle park(String address, String name, String vin, int version) {
        if (version != 1 && version != 2) {
            throw new IllegalArgumentException("version must be 1 or 2");
        }
        leave(address);
        StandInMotorcycle m = new StandInMotorcycle(address.toUpperCase(Locale.ROOT), name, vin, version);
        IN_RANGE.put(m.address, m);
        return m;
    }

    /** The motorcycle in range at that address, or null. */
    public static synchronized StandInMotorcycle get(String address) {
        return address == null ? null : IN_RANGE.get(address.toUpperCase(Locale.ROOT));
    }

    /** The motorcycle rides out of range: a link to it is lost. */
    public static synchronized void leave(String address) {
        StandInMotorcycle m = address == null ? null : IN_RANGE.remove(address.toUpperCase(Locale.ROOT));
        if (m != null) {
            m.gone(true);
        }
    }

    /** No motorcycle in range any more (links dropped silently, timers cancelled). */
    public static synchronized void reset() {
        for (StandInMotorcycle m : IN_RANGE.values()) {
            m.gone(false);
        }
        IN_RANGE.clear();
        ShadowStandInLeScanner.forgetScans();
    }

    static synchronized List<StandInMotorcycle> inRange() {
        return new ArrayList<>(IN_RANGE.values());
    }

    // --- state ----------------------------------------------------------------------------------

    public boolean isSeatLocked() {
        return seatLocked;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    /** The key ids activated on this motorcycle (V2); the live set, so a test may add to it. */
    public Set<String> activatedKeys() {
        return activated;
    }

    // --- advertising ----------------------------------------------------------------------------

    /** It advertises while no phone holds its link (one phone at a time). */
    synchronized boolean advertising() {
        return gatt == null;
    }

    /** What a scan sees now; the device is the adapter's (one per address) and carries the park name. */
    synchronized ScanResult scanResult() {
        BluetoothManager manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
        BluetoothDevice device = manager.getAdapter().getRemoteDevice(address);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
        return new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, SystemClock.elapsedRealtimeNanos());
    }

    /** Flags | complete local name | (V2) 16-bit service FFF0 | manufacturer data. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0x02, 0x01, 0x06});
        // V2 names itself "RLX" + the first 12 characters of the VIN (the SDK matches on the last 12).
        String localName = version == 2 ? "RLX" + vin.substring(0, Math.min(12, vin.length())) : name;
        byte[] nameBytes = localName.getBytes(StandardCharsets.UTF_8);
        out.write(1 + nameBytes.length);
        out.write(0x09);
        out.writeBytes(nameBytes);
        if (version == 2) {
            out.writeBytes(new byte[] {0x03, 0x03, (byte) 0xF0, (byte) 0xFF});
        }
        out.write(0x07);
        out.write(0xFF);
        out.writeBytes(advertData);
        return out.toByteArray();
    }

    // --- link (called by the shadows) -----------------------------------------------------------

    /** A phone connects: its GATT gets this motorcycle's services, built afresh for the connection. */
    synchronized void attach(BluetoothGatt g) {
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        for (BluetoothGattService s : services) {
            shadow.removeDiscoverableService(s);
        }
        services.clear();
        characteristics.clear();
        notifying.clear();
        if (version == 2) {
            services.add(service(PAIRING_SERVICE,
                    characteristic(PAIRING_STATE, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
            services.add(service(DATA_SERVICE,
                    characteristic(DATA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
                    characteristic(DATA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
        } else {
            services.add(service(UUID.fromString(V1_SERVICE_UUID),
                    characteristic(UUID.fromString(V1_WRITE_UUID),
                            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
                    characteristic(UUID.fromString(V1_NOTIFY_UUID), BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
        }
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
        }
        gatt = g;
        callback = shadow.getGattCallback();
    }

    synchronized boolean holds(BluetoothGatt g) {
        return g != null && g == gatt;
    }

    /** The link to that GATT ends (disconnect or close). */
    synchronized void detach(BluetoothGatt g) {
        if (holds(g)) {
            gatt = null;
            callback = null;
            notifying.clear();
            // advertising again, it is found by the scans running then
            handler.postDelayed(() -> ShadowStandInLeScanner.advertised(this), ADVERTISING_INTERVAL_MS);
        }
    }

    /** The phone wrote the CCCD of a characteristic: notifications on or off. */
    synchronized void notificationsSet(BluetoothGatt g, BluetoothGattCharacteristic c, boolean on) {
        if (!holds(g)) {
            return;
        }
        if (!on) {
            notifying.remove(c.getUuid());
            return;
        }
        notifying.add(c.getUuid());
        hello();
    }

    /** The phone's bond with this motorcycle is made: the link is now encrypted. */
    synchronized void bonded() {
        hello();
    }

    /** A V2 motorcycle greets the phone once its data notifications are on over a bonded link. */
    private void hello() {
        if (version == 2 && gatt != null && notifying.contains(DATA_NOTIFY)
                && gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            byte[] vinBytes = vin.getBytes(StandardCharsets.US_ASCII);
            byte[] hello = new byte[1 + vinBytes.length];
            hello[0] = PROTOCOL_VERSION;
            System.arraycopy(vinBytes, 0, hello, 1, vinBytes.length);
            sendFrame(CMD_HELLO, hello);
        }
    }

    /** The phone wrote bytes to a characteristic. */
    synchronized void received(BluetoothGatt g, UUID characteristic, byte[] value) {
        if (!holds(g)) {
            return;
        }
        if (version == 2 && DATA_WRITE.equals(characteristic)) {
            onFrame(value);
        } else if (version == 1 && UUID.fromString(V1_WRITE_UUID).equals(characteristic)) {
            onText(new String(value, StandardCharsets.UTF_8).trim());
        }
    }

    // --- V2 -------------------------------------------------------------------------------------

    private void onFrame(byte[] f) {
        if (f.length < 3 || (f[0] & 0xFF) != FRAME_HEAD || f.length < 3 + (f[2] & 0xFF)) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(f, 3, 3 + (f[2] & 0xFF));
        switch (f[1] & 0xFF) {
            case CMD_CONTROL:
                if (payload.length < 2) {
                    return;
                }
                String keyId = ascii(payload, 2);
                if (!activated.contains(keyId)) {
                    sendFrame(CMD_CONTROL_ACK, new byte[] {1});
                    return;
                }
                if (!apply(payload[0] & 0xFF, payload[1] & 0xFF)) {
                    // An unknown command gets no answer (the SDK times out).
                    return;
                }
                sendFrame(CMD_CONTROL_ACK, new byte[] {0});
                sendFrame(CMD_VEHICLE_STATE, vehicleState());
                break;
            case CMD_ACTIVATE:
                activated.add(ascii(payload, 0));
                sendFrame(CMD_ACTIVATE_ACK, new byte[] {0});
                break;
            case CMD_WILL_DISCONNECT:
            default:
                // The phone drops the link itself.
                break;
        }
    }

    /** Carries out a command; false when the command type is unknown. */
    private boolean apply(int type, int opt) {
        switch (type) {
            case TYPE_ENGINE:
                if (opt == OPT_POWER_ON) {
                    powerUp();
                } else if (opt == OPT_POWER_OFF) {
                    powerOn = false;
                }
                reportPower();
                return true;
            case TYPE_FIND_CAR:
                // Lights (opt 1) or horn (opt 2): nothing changes.
                return true;
            case TYPE_SEAT_BOX:
                if (opt == OPT_SEAT_UNLOCK) {
                    unlockSeat();
                }
                return true;
            default:
                return false;
        }
    }

    /** [3] seat 0x00 locked / 0x01 unlocked, [5] 0x02 power on / 0x00 off. */
    private byte[] vehicleState() {
        byte[] s = new byte[8];
        s[3] = (byte) (seatLocked ? 0x00 : 0x01);
        s[5] = (byte) (powerOn ? 0x02 : 0x00);
        return s;
    }

    private void sendFrame(int cmd, byte[] payload) {
        notify(DATA_NOTIFY, frame(cmd, payload));
    }

    /** [0xA5, cmd, len, payload]; shared with ShadowJniLoader. */
    static byte[] frame(int cmd, byte[] payload) {
        byte[] f = new byte[3 + payload.length];
        f[0] = (byte) FRAME_HEAD;
        f[1] = (byte) cmd;
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        return f;
    }

    /** ASCII text from offset on, without NUL padding. */
    static String ascii(byte[] b, int from) {
        return new String(b, from, Math.max(0, b.length - from), StandardCharsets.US_ASCII).replace("\u0000", "");
    }

    // --- V1 -------------------------------------------------------------------------------------

    private void onText(String text) {
        UUID out = UUID.fromString(V1_NOTIFY_UUID);
        if (text.equals("pair")) {
            notify(out, "pair");
            BluetoothGatt g = gatt;
            handler.postDelayed(() -> {
                synchronized (this) {
                    if (holds(g)) {
                        notify(out, "pairok");
                    }
                }
            }, PAIR_OK_MS);
        } else if (text.equals("hb")) {
            notify(out, "hb");
        } else if (text.startsWith("{")) {
            String type = null;
            JsonObject operation = null;
            try {
                JsonObject request = JsonParser.parseString(text).getAsJsonObject();
                type = request.has("type") && request.get("type").isJsonPrimitive() ? request.get("type").getAsString() : null;
                operation = request.has("operation") && request.get("operation").isJsonObject() ? request.getAsJsonObject("operation") : new JsonObject();
            } catch (RuntimeException e) {
                // Not a request: answered as an unknown one.
            }
            if ("engine".equals(type)) {
                JsonElement on = operation.get("on");
                if (on != null && on.isJsonPrimitive() && on.getAsBoolean()) {
                    powerUp();
                } else {
                    powerOn = false;
                }
                reportPower();
            } else if ("setSeatLock".equals(type)) {
                unlockSeat();
            } else if (!"findCar".equals(type)) {
                notify(out, "err:" + type);
                return;
            }
            notify(out, "ok:" + type);
        }
    }

    private void notify(UUID characteristic, String text) {
        notify(characteristic, text.getBytes(StandardCharsets.UTF_8));
    }

    // --- shared ---------------------------------------------------------------------------------

    private void powerUp() {
        if (!powerOn) {
            powerOn = true;
            advertData = new byte[6];
            RANDOM.nextBytes(advertData);
        }
    }

    /** Reports the power state to the vehicle's cloud (the stand-in server), as the motorcycle does after a command. */
    private void reportPower() {
        StubServer.shared().vehicleReport(vin, powerOn);
    }

    /** Unlocks the seat; it locks itself again SEAT_RELOCK_MS later. */
    private void unlockSeat() {
        seatLocked = false;
        handler.removeCallbacks(relockSeat);
        handler.postDelayed(relockSeat, SEAT_RELOCK_MS);
    }

    private synchronized void relockSeat() {
        seatLocked = true;
        if (version == 2) {
            sendFrame(CMD_VEHICLE_STATE, vehicleState());
        }
    }

    /** Notifies the phone (posted on the main looper) if it turned notifications on for that characteristic. */
    private void notify(UUID characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        BluetoothGattCallback cb = callback;
        BluetoothGattCharacteristic c = characteristics.get(characteristic);
        if (g == null || cb == null || c == null || !notifying.contains(characteristic)) {
            return;
        }
        byte[] copy = value.clone();
        handler.post(() -> {
            if (holds(g)) {
                c.setValue(copy);
                cb.onCharacteristicChanged(g, c, copy);
            }
        });
    }

    /** Leaves range: pending timers stop; a live link is lost (reported) or, on reset, just forgotten. */
    private synchronized void gone(boolean reportLinkLoss) {
        handler.removeCallbacksAndMessages(null);
        dropLink(reportLinkLoss ? LINK_TIMEOUT : -1);
    }

    /** The link ends on the motorcycle's side; the phone hears it with that status (none if negative). */
    private synchronized void dropLink(int status) {
        BluetoothGatt g = gatt;
        detach(g);
        if (g != null && status >= 0) {
            Object shadow = Shadow.extract(g);
            if (shadow instanceof ShadowStandInGatt) {
                ((ShadowStandInGatt) shadow).linkLost(status);
            }
        }
    }

    /** The phone's Bluetooth is switched off: its links to the parked motorcycles are lost. */
    public static synchronized void radioOff() {
        for (StandInMotorcycle m : IN_RANGE.values()) {
            m.dropLink(LOCAL_HOST_ENDED);
        }
    }

    private BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... chars) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : chars) {
            s.addCharacteristic(c);
        }
        return s;
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        boolean notifies = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                notifies ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notifies) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristics.put(uuid, c);
        return c;
    }

    private static UUID uuid16(String hex) {
        return UUID.fromString("0000" + hex + "-0000-1000-8000-00805f9b34fb");
    }
}
