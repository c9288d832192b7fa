/*
 * Runnable that waits five seconds, reconnects and logs in again with the client's last userId; on
 * failure it logs and schedules another task, so attempts repeat every five seconds.
 */
package com.alravia.push;

import android.util.Log;

class ReconnectTask implements Runnable {
    final PushClient client;

    ReconnectTask(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            Thread.currentThread().sleep(5000);
            client.connect();
            // login logs its own errors, so only an interrupted sleep or a failed connect reaches
            // the catch below.
            client.login(client.userId);
        } catch (Exception e) {
            Log.e(PushClient.LOG_TAG, "重连推送服务器失败,5秒后再连接一次:", e);
            client.scheduleReconnect();
        }
    }
}
