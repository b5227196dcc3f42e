// Stand-in for the app's backend, which can't be had here: the /app-message service — the user's
// messages (created by this stand-in when things happen to the account and its vehicles), unread
// counts per type, read marks and the per-type notification switches.
package com.raltarex.motor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageApi {
    private static final String M = "/app-message/exterior/";

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        r.get(M + "userMessage/getUserMessageNum", Http.Auth.USER, this::counts);
        r.get(M + "userMessage/selectPage", Http.Auth.USER, this::page);
        r.post(M + "userMessage/batchRead", Http.Auth.USER, this::batchRead);
        r.get(M + "userMessage/readAll", Http.Auth.USER, this::readAll);
        r.get(M + "messageSwitch/get", Http.Auth.USER, this::switches);
        r.post(M + "messageSwitch/updateMessageSwitch", Http.Auth.USER, this::updateSwitch);
    }

    /**
     * One row per message type (MessageHomeData). The app's class is not in the tree; it reads
     * messageType, and the count field's name is unknown, so the unread count is given as unreadNum
     * and unreadCount, with the newest message's title, content and time.
     */
    private Object counts(Http.Req req) {
        List<Object> rows = new ArrayList<>();
        for (String[] t : store.messageTypes) {
            int unread = 0;
            int total = 0;
            Store.Message latest = null;
            for (Store.Message m : req.user.messages) {
                if (m.messageType.equals(t[0])) {
                    total++;
                    if (!m.readStatus) {
                        unread++;
                    }
                    if (latest == null) {
                        latest = m;
                    }
                }
            }
            rows.add(Http.obj("messageType", t[0], "messageTypeName", t[1], "unreadNum", unread, "unreadCount", unread,
                    "totalNum", total,
                    "title", latest == null ? null : latest.title,
                    "content", latest == null ? null : latest.content,
                    "sendTime", latest == null ? null : latest.sendTime));
        }
        return rows;
    }

    private Object page(Http.Req req) {
        String type = req.q("messageType");
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : req.user.messages) {
            if (type == null || type.equals(m.messageType)) {
                list.add(m);
            }
        }
        return Http.page(list, req);
    }

    private Object batchRead(Http.Req req) {
        JsonElement ids = req.json().get("ids");
        if (ids == null || !ids.isJsonArray()) {
            throw Http.bad("ids must be a list");
        }
        Set<String> wanted = new HashSet<>();
        for (JsonElement e : (JsonArray) ids) {
            wanted.add(e.getAsString());
        }
        int found = 0;
        long now = System.currentTimeMillis();
        for (Store.Message m : req.user.messages) {
            if (wanted.contains(m.id)) {
                m.readStatus = true;
                m.updateTime = now;
                found++;
            }
        }
        if (found == 0 && !wanted.isEmpty()) {
            throw new Http.ApiError(307001, "Message not found");
        }
        return null;
    }

    private Object readAll(Http.Req req) {
        long now = System.currentTimeMillis();
        for (Store.Message m : req.user.messages) {
            if (!m.readStatus) {
                m.readStatus = true;
                m.updateTime = now;
            }
        }
        return null;
    }

    private Object switches(Http.Req req) {
        Map<String, Object> m = new LinkedHashMap<>(req.user.switches);
        return m;
    }

    private Object updateSwitch(Http.Req req) {
        String type = req.strRequired("messageTypeEnum");
        Boolean status = req.bool("status");
        if (!req.user.switches.containsKey(type)) {
            throw Http.bad("Unknown message type " + type);
        }
        if (status == null) {
            throw Http.bad("missing field status");
        }
        req.user.switches.put(type, status);
        return null;
    }
}
