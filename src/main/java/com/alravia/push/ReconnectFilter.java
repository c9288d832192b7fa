/*
 * MINA filter that first passes a session-closed event on down the chain, then asks the client to
 * reconnect if its autoReconnect flag is set.
 */
package com.alravia.push;

import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;

class ReconnectFilter extends IoFilterAdapter {
    final PushClient client;

    ReconnectFilter(PushClient client) {
        this.client = client;
    }

    @Override
    public void sessionClosed(NextFilter nextFilter, IoSession session) {
        nextFilter.sessionClosed(session);
        if (client.autoReconnect)
            client.scheduleReconnect();
    }
}
