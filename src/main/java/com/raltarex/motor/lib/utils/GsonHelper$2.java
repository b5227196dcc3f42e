package com.raltarex.motor.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures the generic type Map<String, Object> at runtime for Gson.
 */
class GsonHelper$2 extends TypeToken<Map<String, Object>> {
    GsonHelper$2() {
    }
}
