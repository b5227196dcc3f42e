// Stand-in for the app's backend, which can't be had here: request parsing, the {"code","msg","data"}
// envelope and the routing types shared by the handler classes of this stand-in server.
package com.raltarex.motor.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Who may call a route. */
    enum Auth {
        /** No caller identity needed (a request marked Add-Oauth must still carry the client's Basic auth). */
        PUBLIC,
        /** The app's OAuth client credentials (Basic); the login/token endpoint. */
        CLIENT,
        /** A valid access token issued by this server (Bearer). */
        USER
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final String path;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.path = path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A business error: answered with HTTP 200 and {"code":code,"msg":msg}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (the H5 agreement page). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(400, msg);
    }

    /** One request as the handlers see it. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        /** The path as sent on the wire (percent-encoded), which is what the signature covers. */
        final String rawPath;
        /** Query parameters decoded like OkHttp's HttpUrl.queryParameter: first value per name, in order of appearance; a name without '=' maps to null. */
        final LinkedHashMap<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final Charset charset;
        private JsonObject json;
        /** Set by the guard for Auth.USER routes. */
        Store.Account user;
        Store.Token token;
        /** Path tail of a prefix route, e.g. the {type} of /control/{type}. */
        String pathTail;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String part : rawQuery.split("&")) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    int eq = part.indexOf('=');
                    String name = percentDecode(eq < 0 ? part : part.substring(0, eq));
                    String value = eq < 0 ? null : percentDecode(part.substring(eq + 1));
                    if (!query.containsKey(name)) {
                        query.put(name, value);
                    }
                }
            }
            this.body = readAll(ex.getRequestBody());
            this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            this.charset = charsetOf(contentType);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, charset);
        }

        /** The body as a JSON object; an empty body reads as {}, a form body as its decoded fields. */
        JsonObject json() {
            if (json == null) {
                String text = bodyText().trim();
                if (contentType != null && contentType.toLowerCase().contains("x-www-form-urlencoded")) {
                    json = new JsonObject();
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            json.addProperty(percentDecode(pair.substring(0, eq)), percentDecode(pair.substring(eq + 1)));
                        }
                    }
                } else if (text.isEmpty()) {
                    json = new JsonObject();
                } else {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (!e.isJsonObject()) {
                            throw bad("request body must be a JSON object");
                        }
                        json = e.getAsJsonObject();
                    } catch (com.google.gson.JsonParseException e) {
                        throw bad("request body is not valid JSON");
                    }
                }
            }
            return json;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String qRequired(String name) {
            String v = q(name);
            if (v == null) {
                throw bad("missing query parameter " + name);
            }
            return v;
        }

        int qInt(String name, int def) {
            String v = q(name);
            if (v == null) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw bad("query parameter " + name + " must be a number");
            }
        }

        Double qDouble(String name) {
            String v = q(name);
            if (v == null) {
                return null;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw bad("query parameter " + name + " must be a number");
            }
        }

        String str(String key) {
            return str(json(), key);
        }

        String strRequired(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw bad("missing field " + key);
            }
            return v;
        }

        Boolean bool(String key) {
            return bool(json(), key);
        }

        Long lng(String key) {
            return lng(json(), key);
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                return e.getAsString();
            }
            return e.toString();
        }

        static Boolean bool(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
                return null;
            }
            if (e.getAsJsonPrimitive().isBoolean()) {
                return e.getAsBoolean();
            }
            String s = e.getAsString().trim();
            if (s.equalsIgnoreCase("true") || s.equals("1")) {
                return true;
            }
            if (s.equalsIgnoreCase("false") || s.equals("0")) {
                return false;
            }
            return null;
        }

        static Long lng(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
                return null;
            }
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ex) {
                throw bad("field " + key + " must be a number");
            }
        }

        static Double dbl(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
                return null;
            }
            try {
                return Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ex) {
                throw bad("field " + key + " must be a number");
            }
        }
    }

    /** Percent-decoding as OkHttp does it for query components: '+' is a space, a malformed escape stays as it is. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '%' && i + 2 < in.length
                    && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else if (b == '+') {
                out.write(' ');
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    String name = p.substring(8).trim().replace("\"", "");
                    try {
                        return Charset.forName(name);
                    } catch (Exception ignored) {
                        return StandardCharsets.UTF_8;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The page the request asks for (pageNum from 1, pageSize 20 by default, at most 200) as {list}. */
    static Map<String, Object> page(List<?> all, Req req) {
        int pageNum = Math.max(1, req.qInt("pageNum", 1));
        int pageSize = Math.max(1, Math.min(200, req.qInt("pageSize", 20)));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return obj("list", new ArrayList<>(all.subList(from, to)));
    }

    /** Builds a JSON-ready map from alternating keys and values; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }
}
