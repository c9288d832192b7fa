package com.alravia.stubserver;

/** The stand-in servers, started once per test JVM (this package is loaded outside Robolectric's sandboxes). */
public final class TestServers {
    private static BackendServer backend;
    private static PushServer push;

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(Integer.parseInt(System.getProperty("yunlong.server.port", "18080")));
            try {
                push = PushServer.start(PushServer.DEFAULT_PORT, backend);
            } catch (RuntimeException e) {
                System.out.println("[stub-push] not started: " + e);
            }
        }
        return backend;
    }

    public static synchronized PushServer push() {
        backend();
        return push;
    }
}
