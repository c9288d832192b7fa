/*
 * Runs face detection on a downscaled copy of the cropper's bitmap on the worker thread, then
 * posts PostDetectTask to the handler to place the crop region. run records the view's image
 * matrix, which addCropRegion later uses, and fills faceCount and faces for PostDetectTask to
 * read.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.alravia.yunlong.view.CropRegion;

class FaceDetectTask implements Runnable {
    int faceCount;
    FaceDetector.Face[] faces;
    Matrix imageMatrix;
    final ImageCropper owner;
    float scale = 1;

    FaceDetectTask(ImageCropper imageCropper) {
        owner = imageCropper;
        // Detection reports at most three faces, the length of this array.
        faces = new FaceDetector.Face[3];
    }

    final void addCropRegion() {
        CropRegion crop = new CropRegion(owner.cropView);
        int width = owner.bitmap.getWidth();
        int height = owner.bitmap.getHeight();
        Rect bound = new Rect(0, 0, width, height);
        // Example: an 800x600 bitmap gives size 480, x 160 and y 60. Mode 0 then yields the square
        // (160,60)-(640,540), and mode 1 yields the 2:1 box (160,60)-(640,300).
        int smallestEdge = Math.min(width, height);
        int size = (smallestEdge * 4) / 5;
        int x = (width - size) / 2;
        int y = (height - size) / 2;
        RectF initRect = null;
        if (owner.mode == 0) {
            initRect = new RectF(x, y, x + size, y + size);
        } else if (owner.mode == 1) {
            initRect = new RectF(x, y, x + size, y + size / 2);
        }
        crop.setup(imageMatrix, bound, initRect, false, true);
        owner.cropView.addCropRegion(crop);
    }

    /**
     * Bitmaps wider than 256 pixels are scaled down to width 256; for example, width 1024 gives
     * scale 0.25 and a copy 256 wide. Narrower bitmaps keep scale 1.
     */
    private Bitmap scaleBitmap() {
        Bitmap scaleBitmap = null;
        if (owner.bitmap == null)
            scaleBitmap = null;
        else {
            if (owner.bitmap.getWidth() > 256)
                scale = 256F / owner.bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            scaleBitmap = Bitmap.createBitmap(owner.bitmap, 0, 0, owner.bitmap.getWidth(), owner.bitmap.getHeight(), matrix, true);
        }
        return scaleBitmap;
    }

    @Override public void run() {
        imageMatrix = owner.cropView.getImageMatrix();
        Bitmap feedbackBitmap = scaleBitmap();
        scale = 1 / scale;
        if (feedbackBitmap != null) {
            FaceDetector detector = new FaceDetector(feedbackBitmap.getWidth(), feedbackBitmap.getHeight(),
                    faces.length);
            faceCount = detector.findFaces(feedbackBitmap, faces);
        }
        // With scale 1, createBitmap may return the original object, so only a distinct copy is
        // recycled.
        if (feedbackBitmap != null && feedbackBitmap != owner.bitmap)
            feedbackBitmap.recycle();
        owner.handler.post(new PostDetectTask(this));
    }
}
