package com.alravia.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alravia.push.protocol.PushCommand;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Receives the push server's text lines (one JSON object a line, its one key a PushCommand) and
 * hands each one to the app as a broadcast within the app's package: action ACTION_MESSAGE,
 * String extra "pushData" = the line, String extra "appId". AlraviaPushMsgReceiver reads it.
 * Lines that are not JSON or whose key is not a command are logged and dropped.
 */
public class PushIoHandler extends IoHandlerAdapter {

    /** Action of the broadcast carrying a pushed line; the app's manifest receiver declares it. */
    public static final String ACTION_MESSAGE = "com.alravia.push.action.MESSAGE";
    public static final String EXTRA_PUSH_DATA = "pushData";
    public static final String EXTRA_APP_ID = "appId";

    private static final String LOG_TAG = PushIoHandler.class.getName();

    private final PushClient client;
    private final String appId;

    public PushIoHandler(PushClient client, String appId) {
        this.client = client;
        this.appId = appId;
    }

    @Override
    public void sessionOpened(IoSession session) {
        Log.i(LOG_TAG, "connected to the push server " + session.getRemoteAddress());
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        String line = message == null ? "" : message.toString().trim();
        if (line.length() == 0) {
            return;
        }
        PushCommand command = commandOf(line);
        if (command == null) {
            Log.e(LOG_TAG, "dropped a line that is not a push command: " + line);
            return;
        }
        Context context = client.getContext();
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_DATA, line);
        intent.putExtra(EXTRA_APP_ID, appId);
        context.sendBroadcast(intent);
    }

    /** The command a line carries (its first key), or null. */
    static PushCommand commandOf(String line) {
        try {
            JSONObject json = new JSONObject(line);
            Iterator<String> keys = json.keys();
            if (!keys.hasNext()) {
                return null;
            }
            return PushCommand.valueOf(keys.next());
        } catch (JSONException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) {
        // The protocol has no heartbeat: a quiet link is left open.
        Log.i(LOG_TAG, "push session idle: " + status);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        Log.e(LOG_TAG, "push session error", cause);
    }
}
