package com.raltarex.motor.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Captures the generic type List<Map<String, Object>> at runtime for Gson.
 */
class GsonHelper$1 extends TypeToken<List<Map<String, Object>>> {
    GsonHelper$1() {
    }
}
