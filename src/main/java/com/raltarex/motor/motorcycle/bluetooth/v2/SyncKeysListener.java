/*
 * Callback receiving the key list that syncKeys fetches from the engine.
 */
package com.raltarex.motor.motorcycle.bluetooth.v2;

import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey;

import java.util.ArrayList;

public interface SyncKeysListener {
    void onKeysSynced(ArrayList<DLICCEKey> keys);
}
