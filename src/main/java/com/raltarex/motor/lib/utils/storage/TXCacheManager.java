/*
 * Shared single instance whose clear empties TXModelCacheUtils' map, the only cache it touches.
 */
package com.raltarex.motor.lib.utils.storage;

/**
 * The app's in-memory caches, emptied together (at logout).
 */
public class TXCacheManager {
    public static final TXCacheManager instance = new TXCacheManager();

    public static TXCacheManager getInstance() {
        return instance;
    }

    public void clear() {
        TXModelCacheUtils.models.clear();
    }
}
