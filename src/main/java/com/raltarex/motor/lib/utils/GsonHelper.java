/*
 * Wraps a single lazily created Gson instance for converting between JSON text and objects, lists
 * and string maps. jsonToList and fromJson catch and log errors, returning a possibly partial list
 * or null, while toJson and jsonToHashMap let exceptions propagate.
 */
package com.raltarex.motor.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonHelper {
    /**
     * Double-checked lazy init; volatile ensures other threads see a fully constructed Gson.
     */
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static List jsonToList(String json, Class clazz) {
        List list = new ArrayList();
        try {
            JsonParser parser = new JsonParser();
            // Non-array input throws here and yields an empty list; a failure on a later element
            // keeps the elements already added.
            JsonArray objs = parser.parse(json).getAsJsonArray();
            for (JsonElement obj : objs) {
                list.add(getGson().fromJson(obj, clazz));
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return list;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    public static HashMap jsonToHashMap(String jsonStr) {
        Gson gson = getGson();
        // The anonymous TypeToken subclass captures HashMap<String, String> so Gson keeps the
        // generic type.
        return (HashMap) gson.fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {

        }.getType());
    }

    /**
     * Subclassing TypeToken records the generic type; getType() on an instance yields
     * List<Map<String, Object>>.
     */
    static class ListOfMapsType extends TypeToken<List<Map<String, Object>>> {
        ListOfMapsType() {
        }
    }

    static class MapType extends TypeToken<Map<String, Object>> {
        MapType() {
        }
    }
}
