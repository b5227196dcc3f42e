/*
 * Static helpers that read share settings out of web-page JSON. They report whether any share key
 * is present, return the list of share channels, and build a flat map of the page's url, title,
 * thumbnail, description and optional extra fields. A missing array or object comes back as null
 * rather than as an empty collection, so callers must check for null.
 */
package com.raltarex.motor.dweb.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSettingHelper {
    private static final String TAG = "WebSettingHelper";

    /**
     * 获取分享渠道
     */
    public static List<String> getShareChannels(JSONObject shareJson) {
        List<String> shareChannels = null;
        try {
            // A null shareJson throws here and is caught, so the result is null; a missing or
            // non-array "channels" also gives null through parseChannels.
            JSONArray channelsJson = shareJson.optJSONArray("channels");
            shareChannels = parseChannels(channelsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareChannels;
    }

    /**
     * 获取分享网页数据
     */
    public static Map<String, Object> getShareWebInfo(JSONObject mShareJson) throws Exception {
        // optString yields an empty string for a missing key, so all four entries are present in
        // the returned map.
        String shareUrl = mShareJson.optString("url");
        String shareTitle = mShareJson.optString("title");
        String shareImgUrl = mShareJson.optString("thumb");
        String shareDes = mShareJson.optString("desc");
        //  extra 扩展
        JSONObject extraJson = mShareJson.optJSONObject("extra");
        // A JSONException from parseExtra passes on to the caller; "extra" is put into the map
        // only when that object exists.
        Map<String, Object> extra = parseExtra(extraJson);
        Map<String, Object> share = new HashMap<>();
        share.put("url", shareUrl);
        share.put("title", shareTitle);
        share.put("thumb", shareImgUrl);
        share.put("desc", shareDes);
        if (extra != null) {
            share.put("extra", extra);
        }
        return share;
    }

    /**
     * 判断是否有分享设置
     */
    public static boolean isSettingShare(JSONObject webConfigJson) {
        boolean isSettingShare = false;
        // Returns true as soon as any one of the three keys exists, whatever its value.
        if (webConfigJson.has("shareWeb")) {
            isSettingShare = true;
        } else if (webConfigJson.has("shareImg")) {
            isSettingShare = true;
        } else if (webConfigJson.has("shareWebWithChannel")) {
            isSettingShare = true;
        }
        return isSettingShare;
    }


    /**
     * 解析分享渠道
     */
    public static List<String> parseChannels(JSONArray channelsArray) {
        List<String> shareChannels = null;
        if (channelsArray != null) {
            shareChannels = new ArrayList<>();
            for (int i = 0; i < channelsArray.length(); i++) {
                String channelStr = channelsArray.optString(i);
                // Missing or empty entries are dropped, so ["wx", ""] yields ["wx"].
                if (!TextUtils.isEmpty(channelStr)) {
                    shareChannels.add(channelStr);
                }
            }
        }
        return shareChannels;
    }


    /**
     * 解析扩展数据
     */
    public static Map<String, Object> parseExtra(JSONObject extraJson) throws JSONException {
        Map<String, Object> extra = null;
        if (extraJson != null) {
            extra = new HashMap<>();
            // Copies only the top level; nested objects and arrays stay in the map as JSONObject
            // or JSONArray values.
            for (Iterator iterator = extraJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = extraJson.get(key);
                extra.put(key, value);
            }
        }
        return extra;
    }
}
