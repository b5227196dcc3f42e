// Stand-in for the app's backend, which can't be had here: the /base-inc-center area list and the
// H5 host's agreement page (/client/agreement-detail), plus the pictures the stand-in's vehicle data
// points at (/static/...).
package com.raltarex.motor.stub.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

final class BaseApi {
    private final Store store;

    BaseApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        r.get("/base-inc-center/exterior/areaData/selectList", Http.Auth.PUBLIC, this::areas);
        r.unsigned("GET", "/client/agreement-detail", this::agreement);
        r.unsignedPrefix("GET", "/static/", this::picture);
    }

    /** Country/area codes (CountryCodeBean); the optional areaType ("zh" or "other") narrows the list, other query keys filter by code. */
    private Object areas(Http.Req req) {
        String areaType = req.q("areaType");
        String keyword = req.q("keyword");
        List<Store.Area> list = new ArrayList<>();
        for (Store.Area a : store.areas) {
            if (areaType != null && !areaType.equalsIgnoreCase(a.areaType)) {
                continue;
            }
            if (keyword != null && !(a.areaName.toLowerCase().contains(keyword.toLowerCase())
                    || a.internationalNum.contains(keyword) || a.internationalCode.equalsIgnoreCase(keyword))) {
                continue;
            }
            list.add(a);
        }
        list.sort(Comparator.comparingInt(a -> a.sortOrder));
        return list;
    }

    private Object agreement(Http.Req req) {
        String type = req.q("type");
        String lang = req.q("lang") == null ? "en" : req.q("lang");
        boolean zh = lang.toLowerCase().startsWith("zh");
        String title;
        String body;
        if ("1".equals(type)) {
            title = zh ? "用户协议" : "User Agreement";
            body = zh ? "本页面是测试服务器提供的用户协议占位内容。"
                    : "This is the user agreement page served by the test server. Using the app means you accept these terms.";
        } else if ("2".equals(type)) {
            title = zh ? "隐私政策" : "Privacy Policy";
            body = zh ? "本页面是测试服务器提供的隐私政策占位内容。"
                    : "This is the privacy policy page served by the test server. It explains which data the app handles.";
        } else if ("4".equals(type)) {
            title = zh ? "账号注销须知" : "Account Deletion Policy";
            body = zh ? "申请注销后账号保留 7 天，期间登录可撤销注销。"
                    : "After you ask for deletion the account is kept for 7 days; logging in during that time lets you cancel it.";
        } else {
            return new Http.Raw(404, "text/html; charset=UTF-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Not found</title></head><body><p>Unknown agreement type.</p></body></html>");
        }
        String html = "<!DOCTYPE html><html lang=\"" + escape(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        return new Http.Raw(200, "text/html; charset=UTF-8", html);
    }

    /** A small generated picture for any /static/*.png (vehicle images of the seed). */
    private Object picture(Http.Req req) {
        String name = req.pathTail == null ? "" : req.pathTail;
        if (!name.endsWith(".png")) {
            return new Http.Raw(404, "text/plain; charset=UTF-8", "not found");
        }
        int hue = Math.abs(name.hashCode());
        int color = 0xFF000000 | (hue & 0x7F7F7F) | 0x303030;
        String b64 = Crypto.pngBase64(160, 90, (x, y) -> {
            boolean wheel = (Math.pow(x - 40, 2) + Math.pow(y - 65, 2) < 300) || (Math.pow(x - 120, 2) + Math.pow(y - 65, 2) < 300);
            boolean body = y > 35 && y < 60 && x > 30 && x < 135;
            return wheel ? 0xFF222222 : body ? color : 0xFFF2F2F2;
        });
        return new Http.Raw(200, "image/png", Base64.getDecoder().decode(b64));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
