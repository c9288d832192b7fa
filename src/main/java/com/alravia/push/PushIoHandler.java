package com.alravia.push;

import android.content.Context;
import android.content.Intent;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Receives the push server's text lines (one JSON object a line, its one key a PushCommand) and
 * hands each one to the app as a broadcast within the app's package: action ACTION_MESSAGE,
 * String extra "pushData" = the line. AlraviaPushMsgReceiver reads it.
 */
public class PushIoHandler extends IoHandlerAdapter {

    /** Action of the broadcast carrying a pushed line; the app's manifest receiver declares it. */
    public static final String ACTION_MESSAGE = "com.alravia.push.action.MESSAGE";
    public static final String EXTRA_PUSH_DATA = "pushData";

    private final PushClient client;

    /** appId is not used: PushClient sends it with the login itself. */
    public PushIoHandler(PushClient client, String appId) {
        this.client = client;
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        Context context = client.getContext();
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_DATA, message.toString());
        context.sendBroadcast(intent);
    }
}
