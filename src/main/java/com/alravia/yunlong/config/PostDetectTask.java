/*
 * Runs on the handler thread after FaceDetectTask. It adds the crop region, redraws the view and
 * makes the first region the focused cropOverlay that ImageCropper crops.
 */
package com.alravia.yunlong.config;

class PostDetectTask implements Runnable {
    PostDetectTask(FaceDetectTask faceDetectTask) {
        task = faceDetectTask;
    }

    final FaceDetectTask task;

    @Override
    public void run() {
        task.owner.hasFaces = task.faceCount > 1;
        task.addCropRegion();
        task.owner.cropView.invalidate();
        if (task.owner.cropView.cropRegions.size() > 0) {
            task.owner.cropOverlay = task.owner.cropView.cropRegions.get(0);
            task.owner.cropOverlay.setFocus(true);
        }
    }
}
