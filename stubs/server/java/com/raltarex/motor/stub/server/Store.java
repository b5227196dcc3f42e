// Stand-in for the app's backend, which can't be had here: the in-memory state of this stand-in
// server (accounts, verification codes, sessions, tokens, vehicles and everything hanging off them),
// loaded from the seed file stub-seed.json and changed only by the requests it receives.
package com.raltarex.motor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    /** An access token's lifetime in seconds, from the system property stub.token.seconds (two hours without it). */
    static long accessTtlSeconds() {
        return Long.getLong("stub.token.seconds", 7200);
    }

    static final long REFRESH_TTL_MS = 30 * 24 * 3600_000L;
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final int CODE_MAX_TRIES = 5;
    static final long SESSION_TTL_MS = 10 * 60_000L;
    /** An account whose deletion was requested is really deleted after this cooling-off period. */
    static final long DELETION_COOLING_MS = 7 * 24 * 3600_000L;
    /** After this many wrong passwords in a row the password login wants the puzzle captcha (code 100704). */
    static final int PASSWORD_FAILS_BEFORE_CAPTCHA = 5;

    static final String CHANNEL_GENERAL = "general";
    static final String CHANNEL_CURRENT = "current";

    final Crypto crypto = new Crypto();
    final ZoneId zone = ZoneId.systemDefault();
    String baseUrl = "http://127.0.0.1/";

    // --- reference data (seed) ---------------------------------------------------------------
    final List<Area> areas = new ArrayList<>();
    final List<String[]> messageTypes = new ArrayList<>();
    final Map<String, Model> models = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final List<Outlet> outlets = new ArrayList<>();
    final List<AppVersion> appVersions = new ArrayList<>();
    final List<Language> languages = new ArrayList<>();

    // --- state --------------------------------------------------------------------------------
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, CodeRec> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Token> tokensByAccess = new HashMap<>();
    final Map<String, Token> tokensByRefresh = new HashMap<>();
    final Map<String, Captcha> captchas = new LinkedHashMap<>();
    final Map<String, QrTicket> qrTickets = new HashMap<>();
    final List<ShareKey> shares = new ArrayList<>();
    final List<BleKey> bleKeys = new ArrayList<>();
    /** The digital keys of the BLE key SDK's cloud (KeyApi). */
    final List<DlkKey> dlkKeys = new ArrayList<>();
    final Map<String, Fence> fences = new LinkedHashMap<>();
    final Map<String, Maintenance> maintenance = new LinkedHashMap<>();
    private long seq = 1000;
    private long accountSeq = 1000000;

    // --- records ------------------------------------------------------------------------------

    /** Field names follow entity/account/CountryCodeBean. */
    static final class Area {
        String internationalNum;
        String internationalCode;
        String areaName;
        int sortOrder;
        transient String areaType;
    }

    static final class Model {
        String modelId;
        String modelName;
        String vehicleImgUrl;
        String modelVrPath;
        double fullRangeKm;
        final List<String[]> config = new ArrayList<>();
        final List<String> dtcModules = new ArrayList<>();
        String otaTaskId;
        String otaTaskVersion;
        String otaTitle;
        String otaContent;
        String otaDetails;

        boolean bluetooth2() {
            for (String[] c : config) {
                if (c[0].equals("bluetoothCapability") && c[1].equals("bluetoothVersion2")) {
                    return true;
                }
            }
            return false;
        }

        String bluetoothVersion() {
            for (String[] c : config) {
                if (c[0].equals("bluetoothCapability")) {
                    return c[1];
                }
            }
            return null;
        }
    }

    static final class Account {
        String id;
        String phone;
        String email;
        String nickname;
        String headPortrait;
        long registerTime;
        String bltUserId;
        String password;
        boolean logout;
        long logoutAt;
        int passwordFails;
        final Map<String, Boolean> switches = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        /** Newest first. */
        final List<Contact> contacts = new ArrayList<>();
        /** The language code last set through userInfo/setLanguage; null until then. */
        String language;
    }

    /** An emergency contact; the app's list reads id, name and phone. */
    static final class Contact {
        String id;
        String name;
        String phone;
        long createTime;
    }

    /** An Android release of the app; field names follow entity/app/AppVersionBean (downloadUrl is computed). */
    static final class AppVersion {
        int code;
        String version;
        final List<String> description = new ArrayList<>();
        boolean mustUpgrade;
    }

    /** A language pack; field names follow the app's LanguageBean (url is computed). */
    static final class Language {
        String lang;
        String name;
        int version;
    }

    static final class CodeRec {
        String code;
        long expiresAt;
        int tries;
    }

    static final class Session {
        String id;
        String kind;
        String accountKey;
        String userId;
        long expiresAt;
    }

    static final class Token {
        String access;
        String refresh;
        String userId;
        String deviceUid;
        long accessExpiresAt;
        long refreshExpiresAt;
    }

    static final class Captcha {
        String token;
        boolean verified;
        boolean used;
    }

    static final class QrTicket {
        String ticket;
        String qrCodeData;
        String userId;
        int status;
        long expiresAt;
    }

    /** Field names follow entity/msg/MessageBean. */
    static final class Message {
        String id;
        String title;
        String content;
        String messageType;
        String messageTypeName;
        String messageSubType;
        long sendTime;
        long createTime;
        long updateTime;
        boolean readStatus;
        String userId;
        String vin;
        String jumpRoute;
        String extras;
    }

    /** Field names follow motorcycle/entity/ServiceStationBean. */
    static final class Outlet implements Cloneable {
        String id;
        String outletsCode;
        String outletsName;
        String outletsShortName;
        String outletsPhone;
        String address;
        String addressLatitude;
        String addressLongitude;
        String regionCode;
        String lang;
        String defaultLang;
        long distance;
        long createTime;
        long updateTime;

        Outlet copy() {
            try {
                return (Outlet) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Field names follow motorcycle/entity/NfcKeyBean. */
    static final class NfcCard {
        String id;
        String seId;
        String hwDeviceSn;
        String vin;
        int dkState;
    }

    /** Field names follow motorcycle/entity/DtcFaultBean. */
    static final class Fault {
        String id;
        String dtcModule;
        String dtcModuleName;
        String dtcCode;
        String dtcDescription;
        String dtcRepairSuggestion;
    }

    /** Field names follow motorcycle/entity/DrivingRecordBean; the track is kept apart. */
    static final class Trip {
        String id;
        String vid;
        String vin;
        String startAddress;
        String endAddress;
        long startTime;
        long endTime;
        long tripDurationTime;
        double tripMileage;
        double avgSpeed;
        double maxSpeed;
        double minSpeed;
        double powerConsumption;
        double startLat;
        double startLng;
        double startMileage;
        double endLat;
        double endLng;
        double endMileage;
        transient List<String> track = new ArrayList<>();
    }

    /** Field names follow motorcycle/entity/ShareKeyBean. */
    static final class ShareKey {
        String id;
        String vid;
        String userId;
        String userNickName;
        String bltUserId;
        String shareUserId;
        String shareUserNickName;
        String shareHeadPortrait;
        String shareBltUserId;
        String authStatus;
        String timeLimitType;
        long expireTime;
        long effectiveTime;
        long acceptDeadline;
        long acceptTime;
        transient String parentKeyId;
        transient String phoneFingerprint;
    }

    static final class BleKey {
        String keyId;
        String bltUserId;
        String vid;
        String vin;
        String style;
        String parentKeyId;
        String userId;
    }

    /** A key of the BLE key SDK's cloud; times are "yyyyMMddHHmmss" text, userId is the holder's bltUserId. */
    static final class DlkKey {
        String keyId;
        String vin;
        String userId;
        /** 1 the owner's key, 2 a shared key. */
        int style;
        String parentKeyId;
        boolean activated;
        int personalInfo;
        /** The vehicle's Bluetooth MAC, upper case, without colons. */
        String bleMac;
        String startTime;
        String endTime;
        int keySlot = 1;
        String deviceId;
    }

    /** Field names follow motorcycle/entity/ElectronicFenceBean. */
    static final class Fence {
        String id;
        String vid;
        String name;
        String type;
        String points;
        Double centerLatitude;
        Double centerLongitude;
        String centerAddress;
        float radius;
        float width;
        float height;
        String geoCoordSys;
        List<String> monitorTypes;
        String monitorStartTime;
        String monitorEndTime;
        boolean monitorAllDay;
        boolean enable;
        String source;
        boolean intoStatus;
        boolean outStatus;
        transient String userId;
    }

    /** Field names follow motorcycle/entity/MaintenanceBean. */
    static final class Maintenance {
        String id;
        String vid;
        String userId;
        String serviceType;
        String serviceTypeName;
        long serviceTime;
        String timeRange;
        String fullName;
        String phone;
        String mileage;
        String remark;
        String serviceOutletsId;
        String outletsCode;
        String outletsName;
        String outletsShortName;
        String outletsPhone;
        String address;
        String addressLatitude;
        String addressLongitude;
        String regionCode;
        long createTime;
    }

    static final class Ota {
        String id;
        String status;
        long startedAt;
        long scheduledAt;
    }

    static final class Vehicle {
        String vid;
        String vin;
        Model model;
        String softwareVersion;
        String ownerId;
        long bindTime;
        String nickname;
        String plateNo;
        boolean positionSwitch = true;
        // binding handshake
        String connectUserId;
        long connectAt;
        boolean connectV2;
        // live status
        boolean powerOn;
        boolean seatOpen;
        final List<Double> socs = new ArrayList<>();
        double odometerKm;
        double lat;
        double lng;
        boolean plugged;
        boolean charging;
        long chargingSince;
        long socUpdatedAt;
        int chargingThreshold = 100;
        boolean heatHandleOn;
        int heatHandleLevel;
        long heatHandleSince;
        boolean heatSeatOn;
        int heatSeatLevel;
        long heatSeatSince;
        JsonObject reserve;
        String lastFindCar;
        long lastFindCarAt;
        /** kPa */
        double tirePressureF;
        double tirePressureR;
        double tireTempF;
        double tireTempR;
        String bluetoothMac;
        String bluetoothName;
        String bluetoothPwd;
        final Set<String> bluetoothActiveUsers = new HashSet<>();
        final List<NfcCard> nfcCards = new ArrayList<>();
        final List<Fault> faults = new ArrayList<>();
        final List<Trip> trips = new ArrayList<>();
        Trip currentTrip;
        Ota ota;
    }

    // --- loading ------------------------------------------------------------------------------

    static Store load() {
        Store s = new Store();
        JsonObject seed;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream("stub-seed.json");
        if (in == null) {
            in = Store.class.getClassLoader().getResourceAsStream("stub-seed.json");
        }
        if (in == null) {
            throw new IllegalStateException("stub-seed.json is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stub-seed.json", e);
        }
        s.loadSeed(seed);
        return s;
    }

    private void loadSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            JsonObject o = e.getAsJsonObject();
            Area a = Http.GSON.fromJson(o, Area.class);
            a.areaType = Http.Req.str(o, "areaType");
            areas.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("messageTypes")) {
            JsonObject o = e.getAsJsonObject();
            messageTypes.add(new String[] {o.get("messageType").getAsString(), o.get("messageTypeName").getAsString()});
        }
        for (JsonElement e : seed.getAsJsonArray("models")) {
            JsonObject o = e.getAsJsonObject();
            Model m = new Model();
            m.modelId = o.get("modelId").getAsString();
            m.modelName = o.get("modelName").getAsString();
            m.vehicleImgUrl = Http.Req.str(o, "vehicleImgUrl");
            m.modelVrPath = Http.Req.str(o, "modelVrPath");
            m.fullRangeKm = o.get("fullRangeKm").getAsDouble();
            for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("config").entrySet()) {
                for (JsonElement v : c.getValue().getAsJsonArray()) {
                    m.config.add(new String[] {c.getKey(), v.getAsString()});
                }
            }
            for (JsonElement d : o.getAsJsonArray("dtcModules")) {
                m.dtcModules.add(d.getAsString());
            }
            JsonObject ota = o.has("ota") && o.get("ota").isJsonObject() ? o.getAsJsonObject("ota") : null;
            if (ota != null) {
                m.otaTaskId = ota.get("taskId").getAsString();
                m.otaTaskVersion = ota.get("taskVersion").getAsString();
                m.otaTitle = ota.get("title").getAsString();
                m.otaContent = ota.get("content").getAsString();
                m.otaDetails = ota.get("upgradeDetails").getAsString();
            }
            models.put(m.modelId, m);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject o = e.getAsJsonObject();
            Vehicle v = new Vehicle();
            v.vin = o.get("vin").getAsString();
            v.vid = o.get("vid").getAsString();
            v.model = models.get(o.get("modelId").getAsString());
            if (v.model == null) {
                throw new IllegalStateException("vehicle " + v.vin + " names an unknown model");
            }
            v.softwareVersion = o.get("softwareVersion").getAsString();
            for (JsonElement soc : o.getAsJsonArray("socs")) {
                v.socs.add(soc.getAsDouble());
            }
            v.odometerKm = o.get("odometerKm").getAsDouble();
            v.lat = o.get("latitude").getAsDouble();
            v.lng = o.get("longitude").getAsDouble();
            v.plugged = o.has("pluggedIn") && o.get("pluggedIn").getAsBoolean();
            v.charging = v.plugged;
            v.chargingSince = now;
            v.socUpdatedAt = now;
            v.chargingThreshold = o.has("chargingThreshold") ? o.get("chargingThreshold").getAsInt() : 100;
            JsonArray tp = o.getAsJsonArray("tirePressureKpa");
            v.tirePressureF = tp.get(0).getAsDouble();
            v.tirePressureR = tp.get(1).getAsDouble();
            JsonArray tt = o.getAsJsonArray("tireTempC");
            v.tireTempF = tt.get(0).getAsDouble();
            v.tireTempR = tt.get(1).getAsDouble();
            v.bluetoothMac = o.get("bluetoothMac").getAsString();
            v.bluetoothName = o.get("bluetoothName").getAsString();
            v.bluetoothPwd = o.get("bluetoothPwd").getAsString();
            for (JsonElement n : o.getAsJsonArray("nfcCards")) {
                NfcCard c = new NfcCard();
                c.id = nextId("NFC");
                c.seId = Http.Req.str(n.getAsJsonObject(), "seId");
                c.hwDeviceSn = Http.Req.str(n.getAsJsonObject(), "hwDeviceSn");
                c.vin = v.vin;
                c.dkState = 1;
                v.nfcCards.add(c);
            }
            for (JsonElement f : o.getAsJsonArray("faults")) {
                Fault fault = Http.GSON.fromJson(f, Fault.class);
                fault.id = nextId("DTC");
                if (fault.dtcModuleName == null) {
                    fault.dtcModuleName = fault.dtcModule;
                }
                v.faults.add(fault);
            }
            for (JsonElement t : o.getAsJsonArray("trips")) {
                addSeedTrip(v, t.getAsJsonObject());
            }
            vehicles.put(v.vid, v);
        }
        for (JsonElement e : seed.getAsJsonArray("outlets")) {
            Outlet out = Http.GSON.fromJson(e, Outlet.class);
            out.createTime = now;
            out.updateTime = now;
            outlets.add(out);
        }
        for (JsonElement e : seed.getAsJsonArray("appVersions")) {
            JsonObject o = e.getAsJsonObject();
            AppVersion v = new AppVersion();
            v.code = o.get("code").getAsInt();
            v.version = o.get("version").getAsString();
            for (JsonElement d : o.getAsJsonArray("description")) {
                v.description.add(d.getAsString());
            }
            v.mustUpgrade = o.has("mustUpgrade") && o.get("mustUpgrade").getAsBoolean();
            appVersions.add(v);
        }
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            languages.add(Http.GSON.fromJson(e, Language.class));
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            addSeedAccount(e.getAsJsonObject());
        }
    }

    /**
     * An account of the seed, created as a code login creates one, with the listed vehicles bound to
     * it as the bind endpoint binds them.
     */
    private void addSeedAccount(JsonObject o) {
        String key = emailKey(o.get("email").getAsString());
        Account a = accountByKey(key);
        if (a == null) {
            a = createAccount(key);
        }
        JsonArray vins = o.has("vehicles") ? o.getAsJsonArray("vehicles") : new JsonArray();
        for (JsonElement vin : vins) {
            Vehicle v = null;
            for (Vehicle c : vehicles.values()) {
                if (c.vin.equalsIgnoreCase(vin.getAsString())) {
                    v = c;
                }
            }
            if (v == null) {
                throw new IllegalStateException("seed account " + key + " names an unknown vehicle " + vin.getAsString());
            }
            if (v.ownerId != null) {
                throw new IllegalStateException("seed vehicle " + v.vin + " is listed under two accounts");
            }
            bindVehicle(v, a);
        }
    }

    /** A past trip described in the seed (days ago, start, duration, length) that ends at the vehicle's seeded position. */
    private void addSeedTrip(Vehicle v, JsonObject o) {
        LocalDate day = LocalDate.now(zone).minusDays(o.get("daysAgo").getAsInt());
        long start = day.atTime(o.get("startHour").getAsInt(), o.get("startMinute").getAsInt()).atZone(zone).toInstant().toEpochMilli();
        long duration = o.get("durationMinutes").getAsLong() * 60_000L;
        double km = o.get("mileageKm").getAsDouble();
        double[] from = offset(v.lat, v.lng, -km * 0.6, -km * 0.5);
        Trip t = buildTrip(v, start, start + duration, from[0], from[1], v.lat, v.lng, v.odometerKm - km, km);
        t.startAddress = Http.Req.str(o, "startAddress");
        t.endAddress = Http.Req.str(o, "endAddress");
        v.trips.add(t);
    }

    Trip buildTrip(Vehicle v, long start, long end, double lat0, double lng0, double lat1, double lng1,
                   double startOdo, double km) {
        Trip t = new Trip();
        t.id = nextId("TRIP");
        t.vid = v.vid;
        t.vin = v.vin;
        t.startTime = start;
        t.endTime = end;
        t.tripDurationTime = Math.max(0, end - start);
        t.tripMileage = round(km, 2);
        double hours = t.tripDurationTime / 3600_000.0;
        t.avgSpeed = hours > 0 ? round(km / hours, 1) : 0;
        t.maxSpeed = round(t.avgSpeed * 1.45, 1);
        t.minSpeed = 0;
        t.powerConsumption = round(km * 0.035, 4);
        t.startLat = lat0;
        t.startLng = lng0;
        t.endLat = lat1;
        t.endLng = lng1;
        t.startMileage = round(startOdo, 1);
        t.endMileage = round(startOdo + km, 1);
        int points = 12;
        for (int i = 0; i <= points; i++) {
            double f = i / (double) points;
            long time = start + (long) (t.tripDurationTime * f);
            double speed = (i == 0 || i == points) ? 0 : round(t.avgSpeed * (0.7 + 0.6 * Math.sin(Math.PI * f)), 1);
            t.track.add(time + "," + round(lat0 + (lat1 - lat0) * f, 6) + "," + round(lng0 + (lng1 - lng0) * f, 6) + "," + speed);
        }
        return t;
    }

    // --- ids and helpers ----------------------------------------------------------------------

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /** Moves a position by the given kilometres north and east. */
    static double[] offset(double lat, double lng, double northKm, double eastKm) {
        double dLat = northKm / 111.32;
        double dLng = eastKm / (111.32 * Math.cos(Math.toRadians(lat)));
        return new double[] {round(lat + dLat, 6), round(lng + dLng, 6)};
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.contains("://")) {
            return pathOrUrl;
        }
        return baseUrl + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    Area areaByCode(String internationalCode) {
        for (Area a : areas) {
            if (a.internationalCode.equalsIgnoreCase(internationalCode == null ? "" : internationalCode)) {
                return a;
            }
        }
        return null;
    }

    // --- account names ------------------------------------------------------------------------

    /** The key under which a phone is kept: "+" country number and national number, no spaces ("+8613800000000"). */
    String phoneKey(String phone, String internationalCode) {
        if (phone == null) {
            return null;
        }
        String p = phone.replaceAll("[\\s\\-()]", "");
        if (p.startsWith("00")) {
            p = "+" + p.substring(2);
        }
        if (!p.startsWith("+")) {
            Area a = areaByCode(internationalCode);
            if (a != null) {
                p = a.internationalNum + p;
            }
        }
        if (!p.matches("\\+?[0-9]{5,16}")) {
            throw new Http.ApiError(100706, "Invalid phone number");
        }
        return p;
    }

    static String emailKey(String email) {
        if (email == null) {
            return null;
        }
        String e = email.trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Http.ApiError(100707, "Invalid e-mail address");
        }
        return e;
    }

    /** "+86 13800000000" for a phone key whose country number is known, the key itself otherwise. */
    String display(String key) {
        if (key == null || key.contains("@")) {
            return key;
        }
        String best = null;
        for (Area a : areas) {
            if (key.startsWith(a.internationalNum) && (best == null || a.internationalNum.length() > best.length())) {
                best = a.internationalNum;
            }
        }
        return best == null ? key : best + " " + key.substring(best.length());
    }

    /** Accepts "+86 13800000000", "+8613800000000" or an e-mail address. */
    static String normalizeAccountName(String account) {
        if (account == null) {
            return null;
        }
        String a = account.replaceAll("\\s", "");
        return a.contains("@") ? a.toLowerCase(Locale.ROOT) : a;
    }

    /** The vehicle with this VIN (any case), or null. */
    Vehicle vehicleByVin(String vin) {
        for (Vehicle v : vehicles.values()) {
            if (v.vin.equalsIgnoreCase(vin)) {
                return v;
            }
        }
        return null;
    }

    Account accountByKey(String key) {
        purgeDeletedAccounts();
        if (key == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (key.equals(a.phone) || key.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    Account createAccount(String key) {
        Account a = new Account();
        a.id = String.valueOf(++accountSeq);
        if (key.contains("@")) {
            a.email = key;
            a.nickname = key.substring(0, key.indexOf('@'));
        } else {
            a.phone = key;
            a.nickname = "Rider" + key.substring(Math.max(0, key.length() - 4));
        }
        a.registerTime = System.currentTimeMillis();
        a.bltUserId = Crypto.randomDigits(14);
        for (String[] t : messageTypes) {
            a.switches.put(t[0], true);
        }
        accounts.put(a.id, a);
        System.out.println("[stub-server] account " + a.id + " created for " + display(key));
        notify(a, "sysNotice", "Welcome", "Your account " + display(key) + " has been created.", null, null);
        return a;
    }

    /** Accounts whose deletion cooling-off period has passed are removed with what hangs off them. */
    void purgeDeletedAccounts() {
        long now = System.currentTimeMillis();
        Iterator<Account> it = accounts.values().iterator();
        while (it.hasNext()) {
            Account a = it.next();
            if (a.logout && a.logoutAt + DELETION_COOLING_MS < now) {
                it.remove();
                revokeTokensOf(a.id);
                for (Vehicle v : vehicles.values()) {
                    if (a.id.equals(v.ownerId)) {
                        releaseVehicle(v);
                    }
                }
                shares.removeIf(s -> a.id.equals(s.shareUserId));
                fences.values().removeIf(f -> a.id.equals(f.userId));
                maintenance.values().removeIf(m -> a.id.equals(m.userId));
                bleKeys.removeIf(k -> a.id.equals(k.userId));
                System.out.println("[stub-server] account " + a.id + " deleted after its cooling-off period");
            }
        }
    }

    /**
     * Makes the account the vehicle's owner once the binding handshake is done (the bind endpoint) or
     * right away (the seeded accounts): an OTA task when the model has newer software, and the
     * owner's messages about the binding and the vehicle's faults.
     */
    void bindVehicle(Vehicle v, Account a) {
        v.ownerId = a.id;
        v.bindTime = System.currentTimeMillis();
        v.connectUserId = null;
        ensureOta(v);
        notify(a, "sysNotice", "Vehicle bound", "The vehicle " + v.vin + " (" + v.model.modelName + ") is now bound to your account.", v.vin, null);
        if (!v.faults.isEmpty()) {
            notify(a, "faultNotice", "Vehicle fault", v.faults.size() + " fault(s) reported by " + v.vin + ".", v.vin,
                    "raltarex-motor://com.raltarex.motor/vehicle/diagnostic?vehicle_id=" + v.vid);
        }
        System.out.println("[stub-server] vehicle " + v.vin + " bound to account " + a.id);
    }

    /** Opens an OTA task for a vehicle whose model has a newer software version, and tells the owner. */
    void ensureOta(Vehicle v) {
        if (v.ota == null && v.model.otaTaskVersion != null && !v.model.otaTaskVersion.equals(v.softwareVersion)) {
            v.ota = new Ota();
            v.ota.id = nextId("UTV");
            v.ota.status = "TO_BE_AGREED";
            notify(v.ownerId == null ? null : accounts.get(v.ownerId), "otaNotice", v.model.otaTitle,
                    "Version " + v.model.otaTaskVersion + " is available for " + v.vin + ".", v.vin,
                    "raltarex-motor://com.raltarex.motor/vehicle/otaUpgrade?id=" + v.ota.id);
        }
    }

    /** Clears a vehicle's binding and everything the owner set up on it. */
    void releaseVehicle(Vehicle v) {
        v.ownerId = null;
        v.bindTime = 0;
        v.nickname = null;
        v.plateNo = null;
        v.positionSwitch = true;
        v.bluetoothActiveUsers.clear();
        v.ota = null;
        v.reserve = null;
        v.connectUserId = null;
        shares.removeIf(s -> s.vid.equals(v.vid));
        bleKeys.removeIf(k -> v.vid.equals(k.vid));
        fences.values().removeIf(f -> v.vid.equals(f.vid));
        maintenance.values().removeIf(m -> v.vid.equals(m.vid));
    }

    // --- verification codes and sessions ------------------------------------------------------

    String issueCode(String channel, String accountKey) {
        CodeRec rec = new CodeRec();
        rec.code = Crypto.randomDigits(6);
        rec.expiresAt = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(channel + "|" + accountKey, rec);
        lastCodes.put(accountKey, rec.code);
        System.out.println("[stub-server] code for " + display(accountKey) + ": " + rec.code);
        System.out.flush();
        return rec.code;
    }

    /** Checks and uses up a code; a wrong code counts against the code, which dies after CODE_MAX_TRIES. */
    void consumeCode(String channel, String accountKey, String code) {
        String k = channel + "|" + accountKey;
        CodeRec rec = codes.get(k);
        if (code == null || code.isEmpty()) {
            throw new Http.ApiError(100701, "Please enter the verification code");
        }
        if (rec == null) {
            throw new Http.ApiError(100701, "The verification code is incorrect");
        }
        if (rec.expiresAt < System.currentTimeMillis()) {
            codes.remove(k);
            throw new Http.ApiError(100702, "The verification code has expired, please get a new one");
        }
        if (!rec.code.equals(code.trim())) {
            if (++rec.tries >= CODE_MAX_TRIES) {
                codes.remove(k);
                throw new Http.ApiError(100702, "Too many wrong attempts, please get a new code");
            }
            throw new Http.ApiError(100701, "The verification code is incorrect");
        }
        codes.remove(k);
    }

    String newSession(String kind, String accountKey, String userId) {
        Session s = new Session();
        s.id = Crypto.randomToken(16);
        s.kind = kind;
        s.accountKey = accountKey;
        s.userId = userId;
        s.expiresAt = System.currentTimeMillis() + SESSION_TTL_MS;
        sessions.put(s.id, s);
        return s.id;
    }

    Session takeSession(String id, String kind) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null || !s.kind.equals(kind)) {
            throw new Http.ApiError(100708, "The verification session is invalid, please verify again");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(id);
            throw new Http.ApiError(100708, "The verification session has expired, please verify again");
        }
        sessions.remove(id);
        return s;
    }

    // --- tokens -------------------------------------------------------------------------------

    Token issueToken(Account a, String deviceUid) {
        Token t = new Token();
        t.access = Crypto.randomToken(24);
        t.refresh = Crypto.randomToken(24);
        t.userId = a.id;
        t.deviceUid = deviceUid;
        long now = System.currentTimeMillis();
        t.accessExpiresAt = now + accessTtlSeconds() * 1000;
        t.refreshExpiresAt = now + REFRESH_TTL_MS;
        tokensByAccess.put(t.access, t);
        tokensByRefresh.put(t.refresh, t);
        return t;
    }

    Token tokenForAccess(String access) {
        return tokensByAccess.get(access);
    }

    void revokeToken(Token t) {
        tokensByAccess.remove(t.access);
        tokensByRefresh.remove(t.refresh);
    }

    void revokeTokensOf(String userId) {
        tokensByAccess.values().removeIf(t -> t.userId.equals(userId));
        tokensByRefresh.values().removeIf(t -> t.userId.equals(userId));
    }

    // --- messages -----------------------------------------------------------------------------

    String messageTypeName(String type) {
        for (String[] t : messageTypes) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return null;
    }

    /** Adds a message to the account's box, unless the account switched that type off. */
    void notify(Account a, String type, String title, String content, String vin, String jumpRoute) {
        if (a == null || Boolean.FALSE.equals(a.switches.get(type))) {
            return;
        }
        Message m = new Message();
        m.id = nextId("MSG");
        m.title = title;
        m.content = content;
        m.messageType = type;
        m.messageTypeName = messageTypeName(type);
        long now = System.currentTimeMillis();
        m.sendTime = now;
        m.createTime = now;
        m.updateTime = now;
        m.userId = a.id;
        m.vin = vin;
        m.jumpRoute = jumpRoute;
        a.messages.add(0, m);
    }
}
