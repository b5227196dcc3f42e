/*
 * Opens an asset, decodes it as UTF-8 and hands the text to GsonHelper, turning a read failure or
 * a null result into an empty list.
 */
package com.raltarex.motor.lib.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON data shipped in the app's assets.
 */
public class AssetsUtil {

    /** The JSON array in the asset at assetPath, as a list of clazz; empty when it can't be read. */
    public static <T> List<T> readJsonList(Context context, String assetPath, Class<T> clazz) {
        // Try-with-resources closes the asset stream on every path.
        try (InputStream in = context.getAssets().open(assetPath)) {
            List<T> list = GsonHelper.jsonToList(new String(in.readAllBytes(), StandardCharsets.UTF_8), clazz);
            return list != null ? list : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
