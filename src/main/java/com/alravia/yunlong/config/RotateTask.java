/*
 * Worker-thread job for ImageCropper.rotate. It posts a RotateRunnable to the handler and blocks
 * until it finishes, so BackgroundTask sends its closing message only after the rotation.
 */
package com.alravia.yunlong.config;

import java.util.concurrent.CountDownLatch;

class RotateTask implements Runnable {
    final ImageCropper cropper;

    RotateTask(ImageCropper imageCropper, float f) {
        cropper = imageCropper;
        degree = f;
    }

    private final float degree;

    @Override public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        cropper.handler.post(new RotateRunnable(this, degree, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
