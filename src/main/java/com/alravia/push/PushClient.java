/*
 * Keeps one long-lived TCP connection to a push server through Apache MINA, exchanging UTF-8 text
 * lines that end in CRLF. One shared instance builds a connector whose filter chain runs
 * ReconnectFilter, the line codec and a logger before PushIoHandler. connect opens the session.
 * login connects if needed and sends a JSON login line from MessageBuilder. disconnect sends a
 * logout line and disposes the connector. When autoReconnect is on, a closed session makes
 * ReconnectFilter call scheduleReconnect, which starts a ReconnectTask thread that reconnects and
 * logs in again with the stored userId.
 */
package com.alravia.push;

import android.content.Context;
import android.util.Log;

import com.alravia.push.exception.PushException;
import com.alravia.push.protocol.MessageBuilder;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONException;

public class PushClient {
    /**
     * Tag also used by ReconnectTask for its log lines.
     */
    static final String LOG_TAG = PushClient.class.getName();
    private static PushClient instance;

    /**
     * handler is assigned before initConnector because initConnector installs it on the new
     * connector; swapping the two would install null.
     */
    private PushClient(Context context, String host, int port, String appId,
                       String appSecret) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appSecret = appSecret;
        this.messageBuilder = MessageBuilder.getInstance();
        handler = new PushIoHandler(this, appId);
        initConnector();
    }

    /**
     * Arguments matter only on the first call; later calls return the existing client unchanged,
     * even with a different host or different credentials.
     */
    public static synchronized PushClient getInstance(Context context,
                                                      String host, int port, String appId, String appSecret) {
        if (instance == null) {
            instance = new PushClient(context, host, port, appId,
                    appSecret);
        }
        return instance;
    }

    private void initConnector() {
        connector = new NioSocketConnector();
        // A connect attempt gives up after 15 * 1000 = 15,000 ms, which bounds how long connect
        // can block.
        connector.setConnectTimeoutMillis(15 * 1000);
        LoggingFilter loggingFilter = new LoggingFilter();
        TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(
                Charset.forName("UTF-8"), LineDelimiter.WINDOWS.getValue(),
                LineDelimiter.WINDOWS.getValue());
        // Lines up to 2 * 1024 * 1024 = 2,097,152 are accepted in both directions; the codec
        // rejects longer ones rather than splitting them.
        textLineCodecFactory.setDecoderMaxLineLength(2 * 1024 * 1024); // 2M
        textLineCodecFactory.setEncoderMaxLineLength(2 * 1024 * 1024);
        ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(
                textLineCodecFactory);
        // Reconnection sits first and the logger last, so the logger sees incoming lines after
        // decoding and outgoing strings before encoding.
        connector.getFilterChain().addFirst("reconnection", new ReconnectFilter(this));
        connector.getFilterChain().addLast("codec", codecFilter);
        connector.getFilterChain().addLast("logger", loggingFilter);
        connector.setHandler(handler);
    }

    /**
     * Each call starts a new thread. ReconnectTask calls this again after a failed attempt, so
     * retries continue every five seconds until one succeeds.
     */
    final void scheduleReconnect() {
        new Thread(new ReconnectTask(this)).start();
    }

    public Context getContext() {
        return context;
    }

    /**
     * If connect throws, the error is only logged and userId keeps its previous value. Otherwise
     * userId is stored so that ReconnectTask can log in again with it.
     */
    public void login(String userId) {
        try {
            if (session == null || !session.isConnected()) {
                connect();
            }
            this.userId = userId;
            String loginMessage = messageBuilder.buildLoginRequest(
                    userId, appId, appSecret);
            send(loginMessage);
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage(), ex);
        }
    }

    /** AlraviaPushMsgReceiver reports the login result here; nothing reads it, so it is not kept. */
    public void setLoggedIn(boolean loggedIn) {
    }

    /**
     * Off by default; ReconnectFilter reads it when a session closes, and disconnect turns it off.
     */
    public void setAutoReconnect(boolean enable) {
        this.autoReconnect = enable;
    }

    /**
     * Does nothing while a session is connected, so repeated calls are cheap. A disposed
     * connector, as disconnect leaves it, is rebuilt first.
     */
    public void connect() throws PushException {
        if (session == null || !session.isConnected()) {
            if (connector == null || connector.isDisposed()) {
                initConnector();
            }
            try {
                InetSocketAddress address = new InetSocketAddress(host, port);
                // The session is reported reader-idle after 10 * 60 = 600 seconds with nothing
                // read; the handler is told of that event.
                connector.getSessionConfig().setIdleTime(IdleStatus.READER_IDLE,
                        10 * 60); // 10分钟检测无消息
                ConnectFuture future = connector.connect(address);
                // Blocks the caller until the attempt ends, which takes at most the 15-second
                // connect timeout.
                future.awaitUninterruptibly();
                if (!future.isConnected()) {
                    throw new PushException("连接推送服务器失败!");
                }
                session = future.getSession();
                connector.setDefaultRemoteAddress(address);
            } catch (PushException pe) {
                Log.e(LOG_TAG, pe.getMessage(), pe);
                throw pe;
            } catch (Exception ex) {
                Log.e(LOG_TAG, "连接推送服务器失败", ex);
                throw new PushException("连接推送服务器失败:", ex);
            }
        }
    }

    /**
     * Writes are queued on the session. When not connected, the message is dropped and only
     * logged, so callers get no error.
     */
    public void send(String msg) {
        if (session != null && session.isConnected()) {
            session.write(msg);
        } else {
            Log.e(LOG_TAG, "发送失败：与推送服务器的连接丢," + msg);
        }
    }

    public void disconnect() {
        // Turned off first so that closing the session below does not make ReconnectFilter
        // schedule a reconnect.
        this.autoReconnect = false;
        if (session != null) {
            if (session.isConnected()) {
                try {
                    String message = messageBuilder.buildLogoutRequest(
                            userId, appId, appSecret);
                    session.write(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                session.getCloseFuture().awaitUninterruptibly();
            }
            // close(true) closes at once without flushing pending writes. The connector is then
            // disposed, so the next connect rebuilds it.
            session.close(true);
        }
        if (connector != null) {
            connector.dispose();
        }
    }

    private Context context;
    private IoSession session;
    private NioSocketConnector connector;
    private final PushIoHandler handler;
    private String host;
    private int port;
    private String appId;
    private String appSecret;
    /**
     * Package-private so that ReconnectTask and ReconnectFilter can read them.
     */
    String userId;
    boolean autoReconnect;
    private MessageBuilder messageBuilder;
}
