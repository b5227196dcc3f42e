// Stand-in for the app's backend (the app server's /app-user, /app-vehicle, /app-message and
// /base-inc-center services and the H5 agreement page), which can't be had here. A small working
// server on the JDK's HttpServer: it checks the app's request signature and OAuth headers, keeps its
// state in memory (seeded from stub-seed.json) and prints the verification codes it "sends".
package com.raltarex.motor.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final VehicleApi vehicles;

    private StubServer(HttpServer http, ExecutorService pool, Store store, VehicleApi vehicles) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.vehicles = vehicles;
    }

    private static StubServer shared;

    /**
     * The one server of this process, on the port the build reserved for it (system property
     * stub.port, else any free port), started on first use. Like the real backend it outlives the
     * app's sessions, so keys and codes the app cached stay valid between them.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start(Integer.getInteger("stub.port", 0));
        }
        return shared;
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port) and returns it running. */
    public static StubServer start(int port) {
        Store store = Store.load();
        Router router = new Router(store);
        new UserApi(store).register(router);
        VehicleApi vehicles = new VehicleApi(store);
        vehicles.register(router);
        new MessageApi(store).register(router);
        new MineApi(store).register(router);
        new BaseApi(store).register(router);
        new KeyApi(store).register(router);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", router::handle);
        http.setExecutor(pool);
        // The dispatcher thread takes its daemon flag from the thread that starts it: started from a
        // daemon thread it does not keep a test JVM alive when stop() is never called. main() waits.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        StubServer server = new StubServer(http, pool, store, vehicles);
        synchronized (store) {
            store.baseUrl = server.baseUrl();
        }
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The last verification code generated for an account ("+86 13800000000", "+8613800000000" or an
     * e-mail address), whatever it was for; null when none was sent.
     */
    public String lastCode(String account) {
        synchronized (store) {
            return store.lastCodes.get(Store.normalizeAccountName(account));
        }
    }

    /** The id of the newest key share of a vehicle, or null. */
    public String lastShare(String vid) {
        synchronized (store) {
            for (int i = store.shares.size() - 1; i >= 0; i--) {
                if (store.shares.get(i).vid.equals(vid)) {
                    return store.shares.get(i).id;
                }
            }
            return null;
        }
    }

    /** The id of a vehicle's OTA task, or null. */
    public String otaTask(String vid) {
        synchronized (store) {
            Store.Vehicle v = store.vehicles.get(vid);
            return v == null || v.ota == null ? null : v.ota.id;
        }
    }

    /** A vehicle reports its power state to its cloud, as it does after a command taken over Bluetooth. */
    public void vehicleReport(String vin, boolean powerOn) {
        vehicles.report(vin, powerOn);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 0;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    /** Path → handler table and the dispatch of one exchange. */
    static final class Router {
        private final Store store;
        private final Guard guard;
        private final Map<String, Http.Route> exact = new HashMap<>();
        private final List<Http.Route> prefixes = new ArrayList<>();
        private final Map<String, Boolean> signed = new HashMap<>();

        Router(Store store) {
            this.store = store;
            this.guard = new Guard(store);
        }

        void get(String path, Http.Auth auth, Http.Handler h) {
            add("GET", path, auth, h, true, false);
        }

        void post(String path, Http.Auth auth, Http.Handler h) {
            add("POST", path, auth, h, true, false);
        }

        void prefix(String method, String path, Http.Auth auth, Http.Handler h) {
            add(method, path, auth, h, true, true);
        }

        /** A route the app does not reach through its OkHttp client (WebView, Glide): no signature or token. */
        void unsigned(String method, String path, Http.Handler h) {
            add(method, path, Http.Auth.PUBLIC, h, false, false);
        }

        void unsignedPrefix(String method, String path, Http.Handler h) {
            add(method, path, Http.Auth.PUBLIC, h, false, true);
        }

        private void add(String method, String path, Http.Auth auth, Http.Handler h, boolean sign, boolean prefix) {
            Http.Route route = new Http.Route(method, path, auth, h);
            signed.put(method + " " + path, sign);
            if (prefix) {
                prefixes.add(route);
            } else {
                exact.put(method + " " + path, route);
            }
        }

        void handle(HttpExchange ex) throws IOException {
            String label = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            int code;
            try {
                Http.Req req = new Http.Req(ex);
                String path = ex.getRequestURI().getPath();
                String method = req.method.equals("HEAD") ? "GET" : req.method;
                Http.Route route = exact.get(method + " " + path);
                if (route == null) {
                    // The longest matching prefix wins (/static/language/ before /static/).
                    for (Http.Route p : prefixes) {
                        if (p.method.equals(method) && path.startsWith(p.path) && path.length() > p.path.length()
                                && (route == null || p.path.length() > route.path.length())) {
                            route = p;
                        }
                    }
                    if (route != null) {
                        req.pathTail = path.substring(route.path.length());
                    }
                }
                if (route == null) {
                    boolean otherMethod = exact.containsKey("GET " + path) || exact.containsKey("POST " + path);
                    code = otherMethod ? 405 : 404;
                    Http.sendJson(ex, code, Http.envelope(code, otherMethod ? "Method not allowed" : "No such endpoint", null));
                    return;
                }
                Object result;
                synchronized (store) {
                    if (signed.get(route.method + " " + route.path)) {
                        guard.check(req, route.auth);
                    }
                    result = route.handler.handle(req);
                }
                if (result instanceof Http.Raw) {
                    Http.Raw raw = (Http.Raw) result;
                    code = raw.status;
                    Http.send(ex, raw.status, raw.contentType, raw.body);
                } else {
                    // the vehicle service answers success as 200 (its vehicle list is checked for
                    // exactly that), the other services as 0
                    code = ex.getRequestURI().getPath().startsWith("/app-vehicle/") ? 200 : 0;
                    Http.sendJson(ex, 200, Http.envelope(code, "success", result));
                }
            } catch (Http.ApiError e) {
                code = e.code;
                Http.sendJson(ex, 200, Http.envelope(e.code, e.getMessage(), null));
            } catch (com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                code = 400;
                Http.sendJson(ex, 200, Http.envelope(400, "Malformed request body: " + e.getMessage(), null));
            } catch (Exception e) {
                code = 500;
                e.printStackTrace();
                Http.sendJson(ex, 500, Http.envelope(500, "Internal error: " + e, null));
            }
            if (!Boolean.getBoolean("stub.server.quiet")) {
                System.out.println("[stub-server] " + label + " -> " + code);
            }
        }
    }
}
