// Stand-in for the Yunlong server side as a whole: starts the backend stand-in (BackendServer, HTTP)
// and the push stand-in (PushServer, MINA) on 127.0.0.1 and wires new GPS fixes to pushes.
// Usage: StubServers [backendPort=8080] [pushPort=1234]; runs until killed.
package com.alravia.stubserver;

public class StubServers {
    public final BackendServer backend;
    public final PushServer push;

    private StubServers(BackendServer backend, PushServer push) {
        this.backend = backend;
        this.push = push;
    }

    /** Starts both (0 = free port); the push server follows the backend's customers and GPS fixes. */
    public static StubServers start(int backendPort, int pushPort) {
        BackendServer backend = BackendServer.start(backendPort);
        try {
            return new StubServers(backend, PushServer.start(pushPort, backend));
        } catch (RuntimeException e) {
            backend.stop();
            throw e;
        }
    }

    public void stop() {
        push.stop();
        backend.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : PushServer.DEFAULT_PORT;
        StubServers s = start(backendPort, pushPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub] backend " + s.backend.baseUrl() + " (app IP setting 127.0.0.1:" + s.backend.getPort()
                + "), push 127.0.0.1:" + s.push.getPort() + "; hooks: POST /stub/gps, GET /stub/sms/{phone}, POST /stub/order/{id}/ship");
        Thread.currentThread().join();
    }
}
