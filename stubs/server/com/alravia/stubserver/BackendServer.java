// Stand-in for the Yunlong backend (the yunlong-backend-web, yunlong-dealer and yunlong-ecommerce
// services and the OSS host with yunlong.json / yunlong.apk), which can't be had here: one small
// HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, answering every request the
// app makes from an in-memory Store seeded from stubs/server/seed.json.
package com.alravia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class BackendServer {
    /** The data: public collections that tests read, and the back-office ship step. */
    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the default seed.json. */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /** Starts with the given seed file (null = system property stub.seed, else stubs/server/seed.json). */
    public static BackendServer start(int port, Path seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            Store store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
            try {
                store.seed(seedText(seed));
            } catch (IOException | RuntimeException e) {
                http.stop(0);
                throw e;
            }
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            http.createContext("/", new Handler(store));
            http.setExecutor(pool);
            http.start();
            System.out.println("[stub-backend] listening on " + store.base);
            return new BackendServer(http, pool, store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String seedText(Path seed) throws IOException {
        if (seed == null && System.getProperty("stub.seed") != null) seed = Paths.get(System.getProperty("stub.seed"));
        if (seed == null) {
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(p)) {
                    seed = p;
                    break;
                }
            }
        }
        if (seed != null) return Store.readSeed(seed);
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found (set -Dstub.seed=PATH)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080 (the app's IP setting is then 127.0.0.1:8080). */
    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seeded state: stored data, sessions and SMS codes are dropped (see Store.reset). */
    public void reset() {
        store.reset();
    }

    /** The last SMS code issued for a phone (also printed to stdout), or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Adds a GPS fix "now" for a terminal (a car's carQueryId) and pushes it to the push server. */
    public JsonObject addGpsPoint(String tid, double lat, double lng, double speedMetresPerSecond, double direction) {
        return store.addGpsPoint(tid, lat, lng, speedMetresPerSecond, direction, 0);
    }

    /** As above at a given time (epoch ms). */
    public JsonObject addGpsPoint(String tid, double lat, double lng, double speedMetresPerSecond, double direction, long time) {
        return store.addGpsPoint(tid, lat, lng, speedMetresPerSecond, direction, time);
    }

    /** Called with (tid, GpsModel) after each new GPS fix. */
    public void addGpsListener(BiConsumer<String, JsonObject> listener) {
        synchronized (store) {
            store.gpsListeners.add(listener);
        }
    }

    public void removeGpsListener(BiConsumer<String, JsonObject> listener) {
        synchronized (store) {
            store.gpsListeners.remove(listener);
        }
    }
}
