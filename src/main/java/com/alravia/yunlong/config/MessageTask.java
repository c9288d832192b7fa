/*
 * Runs on the handler thread for BackgroundTask: it sends message 2000 and then releases the
 * waiting worker.
 */
package com.alravia.yunlong.config;

import java.util.concurrent.CountDownLatch;

class MessageTask implements Runnable {
    final BackgroundTask parent;
    private final CountDownLatch doneLatch;

    MessageTask(BackgroundTask backgroundTask, CountDownLatch countDownLatch) {
        parent = backgroundTask;
        doneLatch = countDownLatch;
    }

    @Override public void run() {
        try {
            parent.handler.sendMessage(parent.handler.obtainMessage(2000));
        } catch (Exception ex) {
            // 发送失败时忽略
        }
        // Reached even when sending throws, so the worker is not left blocked on the latch.
        doneLatch.countDown();
    }
}
