/*
 * Keeps the signed-in user's vehicle list and a map of BLE keys per vehicle, each cached in memory
 * and persisted. The vehicle list is stored as JSON in shared preferences, under a key that
 * includes the current user id while logged in. getVehicles reloads it lazily whenever the
 * in-memory copy is null or empty, and getVehicles and hasVehicles both report nothing while
 * logged out. BLE keys live in a HashMap keyed by vid, loaded from CacheUtils on the first read or
 * write and rewritten in full on every save. findVehicle and isBluetoothVersion2 build on these
 * getters.
 */
package com.raltarex.motor.base.utils;

import android.text.TextUtils;

import com.raltarex.motor.entity.vehicle.VehicleEntity;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.storage.TXSharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;

public class VehicleInfoUtils {

    public static volatile VehicleInfoUtils instance;
    public List<VehicleEntity> vehicles;
    public HashMap<String, String> bleKeys;

    public static VehicleInfoUtils getInstance() {
        if (instance == null) {
            synchronized (VehicleInfoUtils.class) {
                if (instance == null) {
                    instance = new VehicleInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Gives each user their own stored list. For example, user id "42" maps to
     * "vehicle_list_key@42"; without a login or a user id, the plain shared key is used.
     */
    public static String getVehicleListKey() {
        if (LoginManager.getInstance().isLoggedIn() && AccountInfoUtils.getCurrentUserId() != null) {
            return "vehicle_list_key@" + AccountInfoUtils.getCurrentUserId();
        } else {
            return "vehicle_list_key";
        }
    }

    public void saveBleKey(String vid, String bleKey) {
        if (bleKeys == null) {
            bleKeys = loadBleKeys();
        }
        // The map ends up holding exactly one entry per vid, with the newest key.
        bleKeys.remove(vid);
        bleKeys.put(vid, bleKey);
        // The whole map is serialized again on each save, not just the changed entry.
        CacheUtils.getInstance().writeString("vehicle_ble_key", GsonHelper.toJson(bleKeys));
    }

    /**
     * Clears only the in-memory list. The persisted JSON stays, so the next getVehicles finds the
     * list empty and reloads it from storage.
     */
    public void clearVehicles() {
        if (vehicles == null) {
            return;
        }
        vehicles.clear();
    }

    public void setDefaultMotorcycleKey(String defaultMotorcycleKey) {
        TXSharedPreferencesUtils.putString("default_Motorcycle_key", defaultMotorcycleKey);
    }

    public String getDefaultMotorcycleKey() {
        return TXSharedPreferencesUtils.getString("default_Motorcycle_key");
    }

    public String getBleKey(String vid) {
        if (bleKeys == null) {
            bleKeys = loadBleKeys();
        }

        return bleKeys.get(vid);
    }

    /**
     * Callers never get null back: an empty cache, or JSON that yields no map, gives a new empty
     * map.
     */
    public final HashMap<String, String> loadBleKeys() {
        String jsonString = CacheUtils.getInstance().getCachedString("vehicle_ble_key");
        HashMap<String, String> bleKeyHashMap = null;
        if (!TextUtils.isEmpty(jsonString)) {
            bleKeyHashMap = GsonHelper.jsonToHashMap(jsonString);
        }
        if (bleKeyHashMap == null) {
            bleKeyHashMap = new HashMap<>();
        }
        return bleKeyHashMap;
    }

    /**
     * Returns the first vehicle whose vid matches, or null when there is no list or no match.
     */
    public VehicleEntity findVehicle(String vid) {
        List<VehicleEntity> vehicles = getVehicles();
        if (vehicles != null) {
            return vehicles
                    .stream()
                    .filter(vehicle -> matchesVid(vid, vehicle))
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    public static boolean matchesVid(String vid, VehicleEntity vehicle) {
        // TextUtils.equals treats two nulls as equal, so a null vid matches a vehicle whose vid is
        // also null.
        return TextUtils.equals(vehicle.getVid(), vid);
    }

    public List<VehicleEntity> getVehicles() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return null;
        }
        // An empty in-memory list counts as not loaded yet and falls through to a reload from
        // storage.
        if (vehicles != null && !vehicles.isEmpty()) {
            return vehicles;
        }
        String vehicleCache = TXSharedPreferencesUtils.getString(getVehicleListKey());
        if (TextUtils.isEmpty(vehicleCache)) {
            return null;
        }
        // The parsed list replaces the in-memory cache, so later calls skip the storage read while
        // it is non-empty.
        vehicles = GsonHelper.jsonToList(vehicleCache, VehicleEntity.class);
        return vehicles;
    }

    public boolean hasVehicles() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return false;
        } else if (vehicles != null && !vehicles.isEmpty()) {
            return true;
        }
        // Falls back to getVehicles, which may load the list from storage.
        return getVehicles() != null && !getVehicles().isEmpty();
    }

    public boolean isBluetoothVersion2(String vid) {
        // True only when the stored BLE key for this vid is exactly the marker string
        // "bluetoothVersion2".
        return TextUtils.equals(getBleKey(vid), "bluetoothVersion2");
    }

    public void setVehicles(List<VehicleEntity> vehicles) {
        // A null list is ignored and the previous list is kept; an empty list is stored as given.
        if (vehicles == null) {
            return;
        }
        this.vehicles = vehicles;
        TXSharedPreferencesUtils.putString(getVehicleListKey(), GsonHelper.toJson(vehicles));
    }

}
