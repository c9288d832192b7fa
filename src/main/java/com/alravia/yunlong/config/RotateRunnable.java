/*
 * Runs on the handler thread to rotate the cropper's bitmap by a given angle and give the result
 * to the crop view, then releases the worker blocked in RotateTask.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

class RotateRunnable implements Runnable {
    RotateRunnable(RotateTask rotateTask, float f, CountDownLatch countDownLatch) {
        task = rotateTask;
        degree = f;
        doneLatch = countDownLatch;
    }

    final RotateTask task;
    private final float degree;

    private final CountDownLatch doneLatch;

    @Override
    public void run() {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // A 90-degree rotation swaps width and height, so an 800x600 bitmap becomes 600x800.
            // Filtering is off.
            Bitmap newBitmap = Bitmap.createBitmap(task.cropper.bitmap, 0, 0, task.cropper.bitmap.getWidth(),
                    task.cropper.bitmap.getHeight(), matrix, false);
            task.cropper.bitmap = newBitmap;
            task.cropper.cropView.setRotatedBitmap(newBitmap, task.cropper.mode == 0);
            if (task.cropper.cropView.cropRegions.size() > 0) {
                task.cropper.cropOverlay = task.cropper.cropView.cropRegions.get(0);
                task.cropper.cropOverlay.setFocus(true);
            }
        } catch (Exception ex) {
            // 旋转失败时忽略
        }
        // Exceptions are swallowed so this countdown is still reached and RotateTask does not wait
        // forever.
        doneLatch.countDown();
    }
}
