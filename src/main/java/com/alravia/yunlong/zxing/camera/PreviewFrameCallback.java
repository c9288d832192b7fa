package com.alravia.yunlong.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it, then forgets the handler, so that
 * each request yields at most one frame.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

	private final CameraManager manager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewFrameCallback(CameraManager manager) {
		this.manager = manager;
	}

	synchronized void setHandler(Handler handler, int message) {
		this.previewHandler = handler;
		this.previewMessage = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Handler handler;
		int message;
		synchronized (this) {
			handler = previewHandler;
			message = previewMessage;
			previewHandler = null;
		}
		if (handler != null) {
			handler.obtainMessage(message, manager.previewWidth, manager.previewHeight, data).sendToTarget();
		}
	}
}
