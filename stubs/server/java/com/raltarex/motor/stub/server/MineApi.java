// Stand-in for the app's backend, which can't be had here: the /app-user endpoints of the app's
// "mine" module — the latest Android release, emergency contacts, the language packs (their list, the
// files under /static/language/ and the user's choice), nickname and head portrait, and the portraits
// to choose from.
package com.raltarex.motor.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MineApi {
    private static final String U = "/app-user/exterior/";
    /** The limit the app's add screen names in its error message. */
    private static final int MAX_CONTACTS = 5;
    private static final int HEAD_PORTRAITS = 8;

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        r.get(U + "appVersion/getLatestVersion", Http.Auth.PUBLIC, this::latestVersion);
        r.get(U + "emergencyContact/selectPage", Http.Auth.USER, this::contactPage);
        r.post(U + "emergencyContact/add", Http.Auth.USER, this::addContact);
        r.post(U + "emergencyContact/delete", Http.Auth.USER, this::deleteContact);
        r.get(U + "language/list", Http.Auth.PUBLIC, this::languages);
        // Downloaded by the app's DownloadUtils on a plain OkHttpClient: no signature, no token.
        r.unsignedPrefix("GET", "/static/language/", this::languagePack);
        r.post(U + "userInfo/setLanguage", Http.Auth.USER, this::setLanguage);
        r.post(U + "userInfo/updateUserInfo", Http.Auth.USER, this::updateUserInfo);
        r.get(U + "userInfo/getHeadPortraitList", Http.Auth.USER, req -> headPortraits());
    }

    // --- app version ---------------------------------------------------------------------------

    /** The newest release of the seed (highest code); field names follow entity/app/AppVersionBean. */
    private Object latestVersion(Http.Req req) {
        Store.AppVersion latest = null;
        for (Store.AppVersion v : store.appVersions) {
            if (latest == null || v.code > latest.code) {
                latest = v;
            }
        }
        if (latest == null) {
            return null;
        }
        return Http.obj(
                "code", latest.code,
                "version", latest.version,
                "description", new ArrayList<>(latest.description),
                "downloadUrl", store.url("static/app/raltarex-" + latest.version + ".apk"),
                "mustUpgrade", latest.mustUpgrade);
    }

    // --- emergency contacts --------------------------------------------------------------------

    private Object contactPage(Http.Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.Contact c : req.user.contacts) {
            list.add(Http.obj("id", c.id, "name", c.name, "phone", c.phone));
        }
        return Http.page(list, req);
    }

    /** The app enciphers name and phone with the public key. */
    private Object addContact(Http.Req req) {
        Store.Account a = req.user;
        String name = store.crypto.decipher(req.str("name"));
        name = name == null ? "" : name.trim();
        int nameLength = name.codePointCount(0, name.length());
        if (nameLength < 1 || nameLength > 20) {
            throw new Http.ApiError(308001, "Please enter the contact's name");
        }
        String phone = store.crypto.decipher(req.str("phone"));
        phone = phone == null ? "" : phone.trim();
        if (!phone.matches("\\+?[0-9]{5,20}")) {
            throw new Http.ApiError(308002, "Please enter a correct phone number");
        }
        for (Store.Contact c : a.contacts) {
            if (c.phone.equals(phone)) {
                throw new Http.ApiError(308003, "This contact already exists");
            }
        }
        if (a.contacts.size() >= MAX_CONTACTS) {
            throw new Http.ApiError(308004, "You can add at most " + MAX_CONTACTS + " emergency contacts");
        }
        Store.Contact c = new Store.Contact();
        c.id = store.nextId("EC");
        c.name = name;
        c.phone = phone;
        c.createTime = System.currentTimeMillis();
        a.contacts.add(0, c);
        return null;
    }

    private Object deleteContact(Http.Req req) {
        String id = req.strRequired("id");
        Iterator<Store.Contact> it = req.user.contacts.iterator();
        while (it.hasNext()) {
            if (it.next().id.equals(id)) {
                it.remove();
                return null;
            }
        }
        throw new Http.ApiError(308005, "Contact not found");
    }

    // --- languages -----------------------------------------------------------------------------

    /** Field names follow the app's LanguageBean; the url's file name is the one the app saves it under (en_3.db). */
    private Object languages(Http.Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.Language l : store.languages) {
            list.add(Http.obj("lang", l.lang, "name", l.name, "version", l.version,
                    "url", store.url("static/language/" + l.lang + "_" + l.version + ".db")));
        }
        return list;
    }

    /** /static/language/&lt;lang&gt;_&lt;version&gt;.db: a small text pack for a language and version of the seed. */
    private Object languagePack(Http.Req req) {
        String file = req.pathTail == null ? "" : req.pathTail;
        int us = file.lastIndexOf('_');
        if (file.endsWith(".db") && us > 0) {
            String lang = file.substring(0, us);
            String version = file.substring(us + 1, file.length() - 3);
            for (Store.Language l : store.languages) {
                if (l.lang.equals(lang) && String.valueOf(l.version).equals(version)) {
                    String body = "lang=" + l.lang + "\nversion=" + l.version + "\nname=" + l.name + "\n";
                    return new Http.Raw(200, "application/octet-stream", body.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new Http.Raw(404, "text/plain; charset=UTF-8", "not found");
    }

    private Object setLanguage(Http.Req req) {
        String lang = req.strRequired("lang");
        for (Store.Language l : store.languages) {
            if (l.lang.equals(lang)) {
                req.user.language = l.lang;
                return null;
            }
        }
        throw Http.bad("Unknown language " + lang);
    }

    // --- nickname and head portrait ------------------------------------------------------------

    /** Either field or both; nothing changes unless every given field is valid. */
    private Object updateUserInfo(Http.Req req) {
        String nickname = req.str("nickname");
        String headPortrait = req.str("headPortrait");
        if (nickname == null && headPortrait == null) {
            throw Http.bad("nothing to update");
        }
        if (nickname != null) {
            nickname = nickname.trim();
            int length = nickname.codePointCount(0, nickname.length());
            if (length < 1 || length > 20) {
                throw new Http.ApiError(308006, "Please enter a nickname");
            }
        }
        if (headPortrait != null && !headPortraits().contains(headPortrait)) {
            throw new Http.ApiError(308007, "Unknown picture");
        }
        if (nickname != null) {
            req.user.nickname = nickname;
        }
        if (headPortrait != null) {
            req.user.headPortrait = headPortrait;
        }
        return null;
    }

    /** Pictures BaseApi generates (/static/*.png). */
    private List<String> headPortraits() {
        List<String> list = new ArrayList<>();
        for (int n = 1; n <= HEAD_PORTRAITS; n++) {
            list.add(store.url("static/avatar/" + n + ".png"));
        }
        return list;
    }
}
