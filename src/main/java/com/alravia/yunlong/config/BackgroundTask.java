/*
 * Runs a job on a worker thread between two handler messages: message 2000 is sent from the
 * handler's thread before the job starts, and message 2001 after it ends, even if the job throws.
 */
package com.alravia.yunlong.config;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

class BackgroundTask implements Runnable {
    public BackgroundTask(ImageCropper imageCropper, String message, Runnable action, Handler handler) {
        cropper = imageCropper;
        this.action = action;
        this.handler = handler;
    }

    final ImageCropper cropper;
    private Runnable action;
    Handler handler;

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(new MessageTask(this, latch));
        try {
            // Blocks until MessageTask has tried to send 2000, so the job never starts before
            // that.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        try {
            action.run();
        } finally {
            handler.sendMessage(handler.obtainMessage(2001));
        }
    }
}
