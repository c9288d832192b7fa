/*
 * Worker-thread job for setBitmap: it hands the current bitmap to BitmapUpdateTask on the handler
 * thread, waits for it, then runs face detection on this same thread.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class RefreshCropTask implements Runnable {
    final ImageCropper cropper;

    RefreshCropTask(ImageCropper imageCropper) {
        cropper = imageCropper;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap = cropper.bitmap;
        BitmapUpdateTask mhandle = new BitmapUpdateTask(this, bitmap, latch);
        cropper.handler.post(mhandle);
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Waiting first ensures that detection reads the view's updated image matrix.
        cropper.faceDetectTask.run();
    }
}
