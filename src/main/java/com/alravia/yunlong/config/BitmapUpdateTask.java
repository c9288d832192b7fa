/*
 * Runs on the cropper's handler thread to put the current bitmap into the crop view, then releases
 * the worker waiting on the latch.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateTask implements Runnable {
    BitmapUpdateTask(RefreshCropTask refreshCropTask, Bitmap bitmap, CountDownLatch countDownLatch) {
        parent = refreshCropTask;
        newBitmap = bitmap;
        doneLatch = countDownLatch;
    }

    final RefreshCropTask parent;
    private final Bitmap newBitmap;
    private final CountDownLatch doneLatch;

    @Override
    public void run() {
        if (newBitmap != parent.cropper.bitmap && newBitmap != null) {
            // The view switches to the new bitmap before the old one is recycled, so the view
            // never holds a recycled bitmap.
            parent.cropper.cropView.setImageBitmapResetBase(newBitmap, true);
            parent.cropper.bitmap.recycle();
            parent.cropper.bitmap = newBitmap;
        }
        if (parent.cropper.cropView.getScale() == 1F) {
            parent.cropper.cropView.center(true, true);
        }
        // Counted down last, so the worker resumes only after the view is updated.
        doneLatch.countDown();
    }
}
