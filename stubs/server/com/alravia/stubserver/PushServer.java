// Stand-in for the Yunlong push server (TCP port 1234, Apache MINA, one JSON object per CRLF
// line): answers {"LI_REQ":{userId,appId,appSecret}} with
// {"LI_RES":{"success":..,"description":..}}, forgets the user on {"LO_REQ":{..}} and closes the
// connection (the app waits for that close), and sends {"BC":{"GpsModel":{..}}} to the logged-in
// clients whose bound car (carQueryId) got a new GPS fix at the backend stand-in.
package com.alravia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * Sets up the push side of the stub. start() puts a UTF-8 text-line codec (CRLF on write, any line
 * end on read, 2 MiB line limit) on a loopback acceptor, then registers pushGps with the backend.
 * The inner Lines handler takes the first key of each JSON object line as the command. On LI_REQ
 * it records the session's userId in the users map, but only if that id parses to a number the
 * backend store knows. On close or error it drops the session from that map. push() writes to each
 * recorded session whose userId parses to one of store.usersOfCar(tid), and stop() unregisters the
 * listener before closing sessions.
 */
public class PushServer {
    public static final int DEFAULT_PORT = 1234;

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final BackendServer backend;
    private final BiConsumer<String, JsonObject> gpsListener = this::pushGps;
    /** Logged-in sessions and their userId. */
    private final Map<IoSession, String> users = new ConcurrentHashMap<>();

    private PushServer(BackendServer backend) {
        this.backend = backend;
    }

    /**
     * Starts on 127.0.0.1:port (0 = a free port). Logins are checked against the backend's customers
     * and its new GPS fixes are pushed.
     */
    public static PushServer start(int port, BackendServer backend) {
        PushServer s = new PushServer(backend);
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8,
                LineDelimiter.WINDOWS, LineDelimiter.AUTO);
        codec.setDecoderMaxLineLength(2 * 1024 * 1024);
        codec.setEncoderMaxLineLength(2 * 1024 * 1024);
        s.acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        s.acceptor.setReuseAddress(true);
        s.acceptor.setHandler(s.new Lines());
        try {
            s.acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.addGpsListener(s.gpsListener);
        System.out.println("[stub-push] listening on 127.0.0.1:" + s.getPort());
        return s;
    }

    public int getPort() {
        return ((InetSocketAddress) acceptor.getLocalAddress()).getPort();
    }

    public void stop() {
        backend.removeGpsListener(gpsListener);
        for (IoSession s : new ArrayList<>(acceptor.getManagedSessions().values())) s.closeNow();
        acceptor.unbind();
        acceptor.dispose(false);
    }

    /** userIds of the clients now logged in (one entry per connection). */
    public List<String> loggedInUsers() {
        return new ArrayList<>(users.values());
    }

    /** Sends {"BC":{"GpsModel":model}} to the clients logged in as a user whose car is tid; returns how many. */
    public int push(String tid, JsonObject gpsModel) {
        List<Long> owners = backend.store.usersOfCar(tid);
        JsonObject inner = new JsonObject();
        inner.add("GpsModel", gpsModel);
        JsonObject line = new JsonObject();
        line.add("BC", inner);
        int n = 0;
        for (Map.Entry<IoSession, String> e : users.entrySet()) {
            if (!owners.contains(parseId(e.getValue()))) continue;
            e.getKey().write(line.toString());
            n++;
        }
        return n;
    }

    private void pushGps(String tid, JsonObject gpsModel) {
        int n = push(tid, gpsModel);
        System.out.println("[stub-push] BC for car " + tid + " to " + n + " client(s)");
    }

    private static Long parseId(String userId) {
        try {
            return userId == null ? null : Long.valueOf(userId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean known(String userId) {
        Long id = parseId(userId);
        return id != null && backend.store.customer(id) != null;
    }

    /** The MINA handler: one JSON object per line, the key is the command. */
    private class Lines extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) {
            String text = String.valueOf(message).trim();
            if (text.isEmpty()) return;
            JsonObject json;
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject() || e.getAsJsonObject().size() == 0) throw new IllegalArgumentException("not an object");
                json = e.getAsJsonObject();
            } catch (RuntimeException bad) {
                System.out.println("[stub-push] ignored line: " + text);
                return;
            }
            String command = json.keySet().iterator().next();
            JsonObject body = json.get(command).isJsonObject() ? json.getAsJsonObject(command) : new JsonObject();
            String userId = body.has("userId") && !body.get("userId").isJsonNull() ? body.get("userId").getAsString() : null;
            switch (command) {
                case "LI_REQ": {
                    boolean ok = known(userId);
                    if (ok) users.put(session, userId);
                    else users.remove(session);
                    JsonObject res = new JsonObject();
                    res.addProperty("success", ok);
                    res.addProperty("description", ok ? "登录成功" : "用户不存在: " + userId);
                    JsonObject line = new JsonObject();
                    line.add("LI_RES", res);
                    session.write(line.toString());
                    System.out.println("[stub-push] LI_REQ user " + userId + " -> " + ok);
                    break;
                }
                case "LO_REQ":
                    users.remove(session);
                    System.out.println("[stub-push] LO_REQ user " + userId);
                    session.closeOnFlush();
                    break;
                default:
                    System.out.println("[stub-push] unknown command " + command);
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            users.remove(session);
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            System.out.println("[stub-push] " + cause);
            users.remove(session);
            session.closeNow();
        }
    }
}
